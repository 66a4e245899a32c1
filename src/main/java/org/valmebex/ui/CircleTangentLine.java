/*
 * Line segment adapter from a Point to where a tangent touches a Circle; update recomputes both
 * ends from the current point and circle each time, and whichTangent selects one of the two
 * tangents.
 */
package org.valmebex.ui;

final class CircleTangentLine extends LineSegmentBase {

    private Point point;
    private Circle circle;
    private int whichTangent;

    public CircleTangentLine(Point a, Circle b, int whichTangent) {
        point = a;
        circle = b;
        this.whichTangent = whichTangent;
    }

    @Override
    public void readFields(PropertyCollector reader) {
        point = reader.readProperty("point", point);
        circle = reader.readProperty("circle", circle);
        whichTangent = reader.readInt("whichTangent", whichTangent);
    }

    @Override
    public void update() {
        super.update();
        start = point.getPosition();
        PointD circleCenter = circle.getCenter();
        double rad = circle.getRadius();
        // The point lies on the circle: the tangent is perpendicular to the radius
        if (Geometry.isZero(Geometry.distance(start, circleCenter) - rad)) {
            end = new PointD(Geometry.rotatePoint(start, circleCenter, 90.0));
            return;
        }
        // The circle with start and the circle center as diameter ends has radius halfDistance, half
        // their distance. Where it meets the given circle are the tangent points, and whichTangent
        // picks which one.
        PointD middle = Geometry.midpoint(start, circleCenter);
        double halfDistance = Geometry.distance(start, middle);
        end = Geometry.intersectCircles(circleCenter, rad, middle, halfDistance, whichTangent);
    }
}
