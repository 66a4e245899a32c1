package org.valmebex.ui;

/**
 * Triple point selection tool.
 */
class CircleArc3PointsTool extends JobAction {

    public CircleArc3PointsTool()
    {
        // Three Point selections; run reads them back by index in this same order.
        super(Point.class, Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createArcThroughThreePoints(
                        (Point)parameters[0],
                        (Point)parameters[1],
                        (Point)parameters[2]
                )
        );
    }
}
