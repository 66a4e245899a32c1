package org.valmebex.ui;

/**
 * Point and function selection tool.
 */
class PointCircleTangentsTool extends JobAction {

    public PointCircleTangentsTool()
    {
        // Takes a Point, then an FunctionGraph; run casts them back at indices 0 and 1.
        super(Point.class, FunctionGraph.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createTangentAtFunction(
                        (Point)parameters[0],
                        (FunctionGraph)parameters[1]
                )
        );
    }
}
