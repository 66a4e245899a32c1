package org.valmebex.ui;

class SegmentShapeFunction extends JobAction {

    public SegmentShapeFunction() {
        super(Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects two Points; other types fail the cast with ClassCastException.
        return ActionSupport.resultArray(ShapeFactory.createSegmentShape((Point) values[0], (Point) values[1]));
    }

}
