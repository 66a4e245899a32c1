/*
 * Bisector segment of the angle at pointB between the directions toward pointA and pointC; it
 * starts at pointB and is recomputed on each update.
 */
package org.valmebex.ui;

final class ThreePointBisector extends LineSegmentBase {

    private Point pointA;
    private Point pointB;
    private Point pointC;

    public ThreePointBisector(Point a, Point b, Point c) {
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
    public void update() {
        super.update();
        PointD a = pointA.getPosition();
        PointD middle = pointB.getPosition();
        double firstLen = Geometry.angle(middle, pointC.getPosition());
        double angleLen = Geometry.angle(middle, a) - firstLen;
        // Wraps the difference into 0..360: with angle 20 to A and 300 to C, -280 becomes 80, so m
        // = 300 + 40 = 340.
        if (angleLen < 0) {
            angleLen += 360.0;
        }
        double m = firstLen + angleLen / 2.0;
        end = Geometry.pointAtAngle(middle, m);
        start = middle;
    }
}
