package org.valmebex.ui;

/**
 * Triple point selection tool.
 */
class AngleTool extends JobAction {

    public AngleTool()
    {
        // The three Point classes fix the selection order, and run casts parameters[0]
        // to [2] back in that order.
        super(Point.class, Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createTriplePointAngle(
                        (Point)parameters[0],
                        (Point)parameters[1],
                        (Point)parameters[2]
                )
        );
    }
}
