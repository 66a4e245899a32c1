package org.valmebex.ui;

class CircleOfCurvatureTool extends JobAction {

    public CircleOfCurvatureTool() {
        super(Point.class, IntegerType.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects a Point then an IntegerType; other orders fail the cast.
        return StandardTools.resultArray(ShapeFactory.createCircleOfCurvature((Point) values[0],
                (IntegerType) values[1]));
    }

}
