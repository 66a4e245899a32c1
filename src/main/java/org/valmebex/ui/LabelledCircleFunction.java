package org.valmebex.ui;

class LabelledCircleFunction extends JobAction {

    public LabelledCircleFunction() {
        super(Point.class, IntegerType.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects a Point then an IntegerType; other orders fail the cast.
        return ActionSupport.resultArray(ShapeFactory.createLabelledCircle((Point) values[0],
                (IntegerType) values[1]));
    }

}
