package org.valmebex.ui;

class OutlinedLabelFunction extends JobAction {

    public OutlinedLabelFunction() {
        super(IntegerType.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects one IntegerType at values[0], matching the constructor declaration.
        return ActionSupport.resultArray(ShapeFactory.createOutlinedLabel((IntegerType) values[0]));
    }

}
