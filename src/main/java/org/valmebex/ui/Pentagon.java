/*
 * A five-point figure kept as a center and a radius; update rebuilds the vertices from them, while
 * setPosition and scale each change one of them and call refresh.
 */
package org.valmebex.ui;

final class Pentagon extends ConicFitter {

    private PointD center;
    private double radius;

    public Pentagon(PointD a, double b) {
        center = a;
        radius = b;
    }

    @Override
    public PointD getCenter() {
        return center;
    }

    @Override
    public void rotateBy(double amount) {
    }

    @Override
    public void readFields(PropertyCollector reader) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setPosition(double x, double y) {
        center = new PointD(x, y);
        refresh();
    }

    @Override
    public void scale(double s) {
        radius *= s;
        refresh();
    }

    @Override
    public void update() {
        setPointCount(5);
        // The start vertex sits at the center's y minus radius, and rotations of 0, 72, 144, 216
        // and 288 spread the five vertices evenly.
        PointD current = new PointD(center.x, center.y - radius);
        for (int i = 0; i < 5; i++) {
            points[i] = Geometry.rotatePoint(center, current, i * 72);
        }
        super.update();
    }
}
