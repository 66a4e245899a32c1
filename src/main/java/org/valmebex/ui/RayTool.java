/*
 * Tool that passes two picked Points, in picked order, to ShapeFactory.createRay and returns the
 * result as the result array.
 */
package org.valmebex.ui;

class RayTool extends JobAction {

    public RayTool() {
        super(Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects two Points; other types fail the cast with ClassCastException.
        return StandardTools.resultArray(ShapeFactory.createRay((Point) values[0], (Point) values[1]));
    }

}
