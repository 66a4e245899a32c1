/*
 * Circle adapter driven by two Points at the ends of a diameter: update derives the centre and
 * radius, while moving, scaling and rotating are applied to the two points.
 */
package org.valmebex.ui;

/**
 * The circle that has segment AB as its diameter.
 */
class CircleThroughTwoPoints extends ArcBase implements Rotatable {

    /**
     * The two ends of the diameter; every geometric change is made through them.
     */
    protected Point pointA;
    protected Point pointB;

    public CircleThroughTwoPoints(Point a, Point b) {
        pointA = a;
        pointB = b;
    }

    @Override
    public void rotateBy(double amount) {
        // Refreshes the cached center before rotating, because the field would otherwise be stale.
        // moveBy reads it through getCenter instead.
        ensureUpdated();
        GeometryUtils.rotateAround(ListUtils.listOf(pointA, pointB), center, amount);
    }

    @Override
    public void readFields(PropertyCollector reader) {
        pointA = reader.readProperty("pointA", pointA);
        pointB = reader.readProperty("pointB", pointB);
    }

    @Override
    public void setPosition(double dx, double dy) {
        GeometryUtils.translate(ListUtils.listOf(pointA, pointB), getCenter(), dx, dy);
    }

    @Override
    public void scale(double s) {
        // As in rotateBy, the cached centre is brought up to date before it is used as the scaling
        // origin.
        ensureUpdated();
        GeometryUtils.scaleAround(ListUtils.listOf(pointA, pointB), center, s);
    }

    @Override
    public void update() {
        super.update();
        center = Geometry.midpoint(pointA.getPosition(), pointB.getPosition());
        // The radius is half of AB. For example, A at (0,0) and B at (6,8) give center (3,4) and
        // radius 5.
        radius = Geometry.distance(pointA.getPosition(), center);
    }
}
