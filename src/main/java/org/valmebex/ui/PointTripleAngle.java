/*
 * Three-point shape whose corners mirror three source points; readFields loads them as pointA,
 * pointB and pointC, and update copies their current positions.
 */
package org.valmebex.ui;

final class PointTripleAngle extends ThreePointShape {

    public PointTripleAngle(Point a, Point b, Point c) {
        sourceA = a;
        sourceB = b;
        sourceC = c;
    }

    private Point sourceA;
    private Point sourceB;
    private Point sourceC;

    @Override
    public void readFields(PropertyCollector reader) {
        sourceA = reader.readProperty("pointA", sourceA);
        sourceB = reader.readProperty("pointB", sourceB);
        sourceC = reader.readProperty("pointC", sourceC);
    }

    @Override
    public void update() {
        // The inherited update runs before the three positions are copied in.
        super.update();
        pointA = sourceA.getPosition();
        pointB = sourceB.getPosition();
        pointC = sourceC.getPosition();
    }
}
