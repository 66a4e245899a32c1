/*
 * Builds an angle's three points from two CurveFeature lines, so the ThreePointShape base can
 * treat it like any three-point angle: update puts the vertex at their intersection and each arm
 * at the farther end of its line.
 */
package org.valmebex.ui;

final class AngleBetweenLines extends ThreePointShape {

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
        // The intersection of the two lines becomes pointB, the vertex of the angle.
        PointD intersect = Geometry.lineIntersection(
                lineA.getFirstPoint(), lineA.getLastPoint(),
                lineB.getFirstPoint(), lineB.getLastPoint());
        pointB = intersect;
        // For lineA from (0,0) to (10,0) meeting lineB at (2,0), dIntersect is 2 and dEnd is 8, so
        // pointA becomes (10,0).
        double dIntersect = Geometry.distance(lineA.getFirstPoint(), intersect);
        double dEnd = Geometry.distance(lineA.getLastPoint(), intersect);
        // Each arm uses whichever end of its line is farther from the intersection. On a tie the
        // last point is used.
        pointA = dIntersect > dEnd ? lineA.getFirstPoint() : lineA.getLastPoint();
        dIntersect = Geometry.distance(lineB.getFirstPoint(), intersect);
        dEnd = Geometry.distance(lineB.getLastPoint(), intersect);
        pointC = dIntersect > dEnd ? lineB.getFirstPoint() : lineB.getLastPoint();
    }
}
