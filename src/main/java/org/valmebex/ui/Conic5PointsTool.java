package org.valmebex.ui;

/**
 * Quintuple point selection tool.
 */
class Conic5PointsTool extends JobAction {

    public Conic5PointsTool()
    {
        // Five Point selections; run reads parameters[0] to [4], so adding or removing
        // one means changing both.
        super(Point.class, Point.class, Point.class, Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createFivePointConic(
                        (Point)parameters[0],
                        (Point)parameters[1],
                        (Point)parameters[2],
                        (Point)parameters[3],
                        (Point)parameters[4]
                )
        );
    }
}
