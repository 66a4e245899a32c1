/*
 * Turns two stored lines into a bisector segment that starts at their intersection and ends at a
 * point on the half-angle direction; both ends are recomputed on each update.
 */
package org.valmebex.ui;

final class AngleBisector extends LineSegmentBase {

    private CurveFeature lineA;
    private CurveFeature lineB;

    @Override
    public void readFields(PropertyCollector reader) {
        lineA = reader.readProperty("lineA", lineA);
        lineB = reader.readProperty("lineB", lineB);
    }

    @Override
    public void update() {
        super.update();
        PointD a = lineA.getFirstPoint();
        PointD middle = Geometry.lineIntersection(
                lineA.getFirstPoint(), lineA.getLastPoint(),
                lineB.getFirstPoint(), lineB.getLastPoint());
        double aFirst = Geometry.distance(a, lineB.getFirstPoint());
        double aLast = Geometry.distance(a, lineB.getLastPoint());
        // Uses the end of lineB that is farther from a, and picks the first point when the two
        // distances are equal.
        PointD b = aFirst < aLast ? lineB.getLastPoint() : lineB.getFirstPoint();
        double angleAB = Geometry.angle(middle, b);
        double angleAA = Geometry.angle(middle, a);
        double angleLen = angleAA - angleAB;
        // Wraps the difference into 0..360: for example, 10 minus 350 gives 20, so m = 350 + 10 =
        // 360.
        if (angleLen < 0) {
            angleLen += 360.0;
        }
        double m = angleAB + angleLen / 2.0;
        end = Geometry.pointAtAngle(middle, m);
        start = middle;
    }
}
