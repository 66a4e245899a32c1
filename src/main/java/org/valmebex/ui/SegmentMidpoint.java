/*
 * Point whose position is recomputed on each update as the midpoint of two other points' current
 * positions, which are loaded as pointA and pointB.
 */
package org.valmebex.ui;

final class SegmentMidpoint extends PointBase {

    private Point pointA;
    private Point pointB;

    public SegmentMidpoint(Point a, Point b) {
        pointA = a;
        pointB = b;
    }

    @Override
    public void readFields(PropertyCollector reader) {
        pointA = reader.readProperty("pointA", pointA);
        pointB = reader.readProperty("pointB", pointB);
    }

    @Override
    public void update() {
        super.update();
        position = Geometry.midpoint(pointA.getPosition(), pointB.getPosition());
    }
}
