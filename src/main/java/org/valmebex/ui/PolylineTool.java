/*
 * Tool that receives all picked points as one Point array and returns the polyline that
 * ShapeFactory.createPolyline builds through them.
 */
package org.valmebex.ui;

class PolylineTool extends JobAction {

    public PolylineTool() {
        super(Point[].class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // The Point array is passed as a single argument, values[0].
        return StandardTools.resultArray(ShapeFactory.createPolyline((Point[]) values[0]));
    }

}
