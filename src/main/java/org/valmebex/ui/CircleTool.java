/*
 * Takes two Point selections and passes them to ShapeFactory.createTwoPointCircle, wrapping the
 * result with StandardTools.resultArray.
 */
package org.valmebex.ui;

/**
 * Double point selection tool.
 */
class CircleTool extends JobAction {

    public CircleTool()
    {
        // The casts in run rely on this order.
        super(Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object... parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createTwoPointCircle((Point) parameters[0], (Point) parameters[1])
        );
    }
}
