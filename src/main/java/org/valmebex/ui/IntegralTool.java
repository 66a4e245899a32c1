package org.valmebex.ui;

class IntegralTool extends JobAction {

    public IntegralTool() {
        super(IntegerType.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects one IntegerType; anything else fails the cast with ClassCastException.
        return StandardTools.resultArray(ShapeFactory.createIntegral((IntegerType) values[0]));
    }

}
