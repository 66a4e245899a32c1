/*
 * Takes a Point and an entered value and returns the MapFeature array from
 * ShapeFactory.createFixedSegment as it is.
 */
package org.valmebex.ui;

/**
 * Point and value selection tool.
 */
class FixedSegmentTool extends JobAction {

    public FixedSegmentTool()
    {
        // The entered value comes second and is cast to ValueBase in run.
        super(Point.class, StandardTools.ENTERED_VALUE);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return ShapeFactory.createFixedSegment((Point)parameters[0], (ValueBase)parameters[1]);
    }
}
