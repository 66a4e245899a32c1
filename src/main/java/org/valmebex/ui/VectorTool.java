/*
 * A tool that turns two chosen points into a vector feature, from the first point to the second.
 */
package org.valmebex.ui;

class VectorTool extends JobAction {

    public VectorTool() {
        super(Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects two Points at values[0] and values[1]; others fail the cast.
        return StandardTools.resultArray(ShapeFactory.createVector((Point) values[0], (Point) values[1]));
    }

}
