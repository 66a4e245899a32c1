/*
 * Circle adapter driven by three Points: update derives the centre and radius from them, and
 * moving or scaling the circle moves or scales all three points about the current centre.
 */
package org.valmebex.ui;

/**
 * The circle through all three points: its center is their circumcentre and its radius is the
 * distance from that center to A.
 */
class CircleThroughThreePoints extends ArcBase {

    protected Point pointA;
    protected Point pointB;
    protected Point pointC;

    public CircleThroughThreePoints(Point a, Point b, Point c) {
        pointA = a;
        pointB = b;
        pointC = c;
    }

    @Override
    public void readFields(PropertyCollector reader) {
        pointA = reader.readProperty("pointA", pointA);
        pointB = reader.readProperty("pointB", pointB);
        pointC = reader.readProperty("pointC", pointC);
    }

    @Override
    public void setPosition(double dx, double dy) {
        GeometryUtils.translate(ListUtils.listOf(pointA, pointB, pointC), getCenter(), dx, dy);
    }

    @Override
    public void scale(double s) {
        // Scaling the points about the centre multiplies the radius by s and leaves the centre
        // where it is.
        GeometryUtils.scaleAround(ListUtils.listOf(pointA, pointB, pointC), getCenter(), s);
    }

    @Override
    public void update() {
        // For A (0,0), B (4,0) and C (0,3), the circumcentre is (2,1.5) and the radius is 2.5.
        center = Geometry.circumcentre(pointA.getPosition(), pointB.getPosition(), pointC.getPosition());
        radius = Geometry.distance(center, pointA.getPosition());
    }
}
