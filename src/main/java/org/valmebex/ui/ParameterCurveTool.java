package org.valmebex.ui;

class ParameterCurveTool extends JobAction {

    public ParameterCurveTool() {
        super(IntegerType.class, IntegerType.class, StandardTools.ENTERED_VALUE);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Reads four values: two IntegerType items, then ValueBase items at values[2] and
        // values[3].
        return StandardTools.resultArray(ShapeFactory.createParametricCurve((IntegerType) values[0],
                (IntegerType) values[1], (ValueBase) values[2], (ValueBase) values[3]));
    }

}
