package org.valmebex.ui;

/**
 * Two point and value selection tool.
 */
class FixedAngleTool extends JobAction {

    public FixedAngleTool()
    {
        // The third parameter is ENTERED_VALUE, an entered value, which arrives as a ValueBase at
        // index 2.
        super(Point.class, Point.class, StandardTools.ENTERED_VALUE);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createFixedAngle(
                        (Point)parameters[0],
                        (Point)parameters[1],
                        (ValueBase)parameters[2]));
    }
}
