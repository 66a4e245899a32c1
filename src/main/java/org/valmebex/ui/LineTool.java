/*
 * Joins two selected points into a line through ShapeFactory and returns it as the tool's result
 * array.
 */
package org.valmebex.ui;

class LineTool extends JobAction {

    public LineTool() {
        super(Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects two Points in constructor order; other types fail the cast.
        return StandardTools.resultArray(ShapeFactory.createLine((Point) values[0], (Point) values[1]));
    }

}
