package org.valmebex.ui;

class PointFromPairFunction extends JobAction {

    public PointFromPairFunction() {
        super(Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects two Points; their order is passed through unchanged.
        return ActionSupport.resultArray(ShapeFactory.createPointFromPair((Point) values[0], (Point) values[1]));
    }

}
