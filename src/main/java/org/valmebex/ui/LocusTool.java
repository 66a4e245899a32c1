/*
 * Builds a locus curve from two selected points and an entered value through ShapeFactory, and
 * returns it as the tool's result array.
 */
package org.valmebex.ui;

class LocusTool extends JobAction {

    public LocusTool() {
        super(Point.class, Point.class, StandardTools.ENTERED_VALUE);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Reads four values: two Points, then two ValueBase items at values[2] and values[3].
        return StandardTools.resultArray(ShapeFactory.createLocusCurve((Point) values[0], (Point) values[1],
                (ValueBase) values[2], (ValueBase) values[3]));
    }

}
