/*
 * Takes a Segment, then a Point, and passes them to ShapeFactory.createRadialCircle, wrapping the
 * result with StandardTools.resultArray.
 */
package org.valmebex.ui;

/**
 * Segment and point selection tool.
 */
class CompassesPointTool extends JobAction {

    public CompassesPointTool()
    {
        // The Segment stays first because run casts index 0 to Segment and index 1 to Point.
        super(Segment.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createRadialCircle(
                        (Segment)parameters[0],
                        (Point)parameters[1]
                )
        );
    }
}
