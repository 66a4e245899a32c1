package org.valmebex.ui;

/**
 * Two point and value selection tool.
 */
class FixedAngleTool extends JobAction {

    public FixedAngleTool()
    {
        // The third parameter is ownerClass, an entered value, which arrives as a ValueBase at
        // index 2.
        super(Point.class, Point.class, ToolRegistry2.ownerClass);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return ToolRegistry2.resultArray(
                ShapeFactory.createSubdivisionPair(
                        (Point)parameters[0],
                        (Point)parameters[1],
                        (ValueBase)parameters[2]));
    }
}
