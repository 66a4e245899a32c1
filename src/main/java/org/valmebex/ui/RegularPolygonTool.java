/*
 * Tool that passes two picked Points and an entered value to ShapeFactory.createRegularPolygon and
 * returns the result as the result array.
 */
package org.valmebex.ui;

class RegularPolygonTool extends JobAction {

    public RegularPolygonTool() {
        super(Point.class, Point.class, StandardTools.ENTERED_VALUE);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Reads two Points, then one ValueBase at values[2].
        return StandardTools.resultArray(ShapeFactory.createRegularPolygon((Point) values[0], (Point) values[1],
                (ValueBase) values[2]));
    }

}
