package org.valmebex.ui;

/**
 * Copies the three points' current positions into the shape on every update. The second point, b,
 * is the vertex.
 */
final class PointTripleAngle extends ThreePointShape {

    public PointTripleAngle(Point a, Point b, Point c) {
        pointA2 = a;
        pointB2 = b;
        pointC2 = c;
    }

    private Point pointA2;
    private Point pointB2;
    private Point pointC2;

    @Override
    public void readFields(PropertyCollector reader) {
        pointA2 = reader.readProperty("pointA", pointA2);
        pointB2 = reader.readProperty("pointB", pointB2);
        pointC2 = reader.readProperty("pointC", pointC2);
    }

    @Override
    public void update() {
        super.update();
        pointA = pointA2.getPosition();
        pointB = pointB2.getPosition();
        pointC = pointC2.getPosition();
    }
}
