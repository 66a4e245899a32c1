package org.valmebex.ui;

class PathOfPointsFunction extends JobAction {

    public PathOfPointsFunction() {
        super(Point[].class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // The Point array is passed as a single argument, values[0].
        return ActionSupport.resultArray(ShapeFactory.createPathOfPoints((Point[]) values[0]));
    }

}
