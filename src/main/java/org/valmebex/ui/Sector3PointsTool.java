/*
 * Takes three Point selections and passes them in order to
 * ShapeFactory.createSectorThroughThreePoints, wrapping the result with StandardTools.resultArray.
 */
package org.valmebex.ui;

/**
 * Triple point selection tool.
 */
class Sector3PointsTool extends JobAction {

    public Sector3PointsTool()
    {
        // The casts in run read indices 0 to 2 in this order.
        super(Point.class, Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createSectorThroughThreePoints(
                        (Point)parameters[0],
                        (Point)parameters[1],
                        (Point)parameters[2]
                )
        );
    }
}
