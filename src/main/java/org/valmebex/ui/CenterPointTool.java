/*
 * Takes two Point selections and passes them to ShapeFactory.createMidpoint, wrapping the result
 * with StandardTools.resultArray.
 */
package org.valmebex.ui;

/**
 * Double point selection tool.
 */
class CenterPointTool extends JobAction {

    public CenterPointTool()
    {
        // Two Points, read back in run as indices 0 and 1.
        super(Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createMidpoint(
                        (Point)parameters[0],
                        (Point)parameters[1]
                )
        );
    }
}
