package org.valmebex.ui;

class CrossCircleFunction extends JobAction {

    public CrossCircleFunction() {
        super(Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects two Points; the argument order is passed through unchanged.
        return ActionSupport.resultArray(ShapeFactory.createCrossCircle((Point) values[0], (Point) values[1]));
    }

}
