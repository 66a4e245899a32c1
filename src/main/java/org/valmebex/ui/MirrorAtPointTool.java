/*
 * Tool that reflects the first picked Point at the second through ShapeFactory and returns the new
 * object through StandardTools.resultArray.
 */
package org.valmebex.ui;

class MirrorAtPointTool extends JobAction {

    public MirrorAtPointTool() {
        super(Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects two Points; their order is passed through unchanged.
        return StandardTools.resultArray(ShapeFactory.createPointReflectedAtPoint((Point) values[0], (Point) values[1]));
    }

}
