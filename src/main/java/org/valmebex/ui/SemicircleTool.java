/*
 * Tool that passes two picked Points to ShapeFactory.createSecantCircle and returns the new object
 * as the result array.
 */
package org.valmebex.ui;

class SemicircleTool extends JobAction {

    public SemicircleTool() {
        super(Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects two Points; the argument order is passed through unchanged.
        return StandardTools.resultArray(ShapeFactory.createSecantCircle((Point) values[0], (Point) values[1]));
    }

}
