/*
 * Tool that receives all picked points as one Point array and returns the polygon that
 * ShapeFactory.createPolygon builds through them.
 */
package org.valmebex.ui;

class PolygonTool extends JobAction {

    public PolygonTool() {
        super(Point[].class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // The whole Point array arrives as the single element values[0].
        return StandardTools.resultArray(ShapeFactory.createPolygon((Point[]) values[0]));
    }

}
