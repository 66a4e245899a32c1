package org.valmebex.ui;

/**
 * Function and two point selection tool.
 */
class DefiniteIntegralTool extends JobAction {

    public DefiniteIntegralTool()
    {
        // FunctionGraph first, then two Points; run casts them back at indices 0, 1 and 2.
        super(FunctionGraph.class, Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createIntegralArea(
                        (FunctionGraph)parameters[0],
                        (Point)parameters[1],
                        (Point)parameters[2]
                )
        );
    }
}
