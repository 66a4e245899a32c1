package org.valmebex.ui;

/**
 * Point and polygon selection tool.
 */
class PointCurveTangentsTool extends JobAction {

    public PointCurveTangentsTool()
    {
        // Takes a Point, then a Polygon; run casts them back at indices 0 and 1.
        super(Point.class, Polygon.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createOffsetLinePair(
                        (Point)parameters[0],
                        (Polygon)parameters[1]
                )
        );
    }
}
