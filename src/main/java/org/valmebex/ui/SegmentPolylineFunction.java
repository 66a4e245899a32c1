package org.valmebex.ui;

class SegmentPolylineFunction extends JobAction {

    public SegmentPolylineFunction() {
        super(Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects two Points in constructor order; other types fail the cast.
        return ActionSupport.resultArray(ShapeFactory.createSegmentPolyline((Point) values[0], (Point) values[1]));
    }

}
