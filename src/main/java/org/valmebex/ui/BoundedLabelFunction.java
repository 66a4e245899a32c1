package org.valmebex.ui;

class BoundedLabelFunction extends JobAction {

    public BoundedLabelFunction() {
        super(IntegerType.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects one IntegerType; anything else fails the cast with ClassCastException.
        return ActionSupport.resultArray(ShapeFactory.createBoundedLabel((IntegerType) values[0]));
    }

}
