package org.valmebex.ui;

/**
 * Point and polygon selection tool.
 */
class PointCurveTangentsTool extends JobAction {

    public PointCurveTangentsTool()
    {
        // Takes a Point, then a Conic; run casts them back at indices 0 and 1.
        super(Point.class, Conic.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createConicTangents(
                        (Point)parameters[0],
                        (Conic)parameters[1]
                )
        );
    }
}
