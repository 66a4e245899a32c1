/*
 * Takes three Point selections and passes them in order to
 * ShapeFactory.createCircleThroughThreePoints, wrapping the result with StandardTools.resultArray.
 */
package org.valmebex.ui;

/**
 * Triple point selection tool.
 */
class Circle3PointsTool extends JobAction {

    public Circle3PointsTool()
    {
        // Each entry fixes one selection, and run casts indices 0, 1 and 2 in this order.
        super(Point.class, Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createCircleThroughThreePoints(
                        (Point)parameters[0],
                        (Point)parameters[1],
                        (Point)parameters[2]
                )
        );
    }
}
