package org.valmebex.ui;

class PointPairPolylineFunction extends JobAction {

    public PointPairPolylineFunction() {
        super(Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects two Points in constructor order; other types fail the cast.
        return ActionSupport.resultArray(ShapeFactory.createPointPairPolyline((Point) values[0], (Point) values[1]));
    }

}
