/*
 * Takes three Point selections and passes them in order to ShapeFactory.createDistanceCircle,
 * wrapping the result with StandardTools.resultArray.
 */
package org.valmebex.ui;

/**
 * Triple point selection tool.
 */
class CompassesTool extends JobAction {

    public CompassesTool()
    {
        // The casts in run read indices 0 to 2 in this order.
        super(Point.class, Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createDistanceCircle(
                        (Point)parameters[0],
                        (Point)parameters[1],
                        (Point)parameters[2]
                )
        );
    }
}
