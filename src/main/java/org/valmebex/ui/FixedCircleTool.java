package org.valmebex.ui;

/**
 * Point and value selection tool.
 */
class FixedCircleTool extends JobAction {

    public FixedCircleTool()
    {
        // A selected Point, then an entered value that arrives as a ValueBase at index 1.
        super(Point.class, ToolRegistry2.ownerClass);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return ToolRegistry2.resultArray(
                ShapeFactory.createSizedCircle((Point)parameters[0], (ValueBase)parameters[1])
        );
    }
}
