package org.valmebex.ui;

class PointOnCircleFunction extends JobAction {

    public PointOnCircleFunction() {
        super(Point.class, Circle.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects a Point then a Circle; swapping them fails the cast.
        return ActionSupport.resultArray(ShapeFactory.createPointOnCircle((Point) values[0], (Circle) values[1]));
    }

}
