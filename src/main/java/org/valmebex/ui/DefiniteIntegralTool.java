package org.valmebex.ui;

/**
 * Function and two point selection tool.
 */
class DefiniteIntegralTool extends JobAction {

    public DefiniteIntegralTool()
    {
        // IntegerType first, then two Points; run casts them back at indices 0, 1 and 2.
        super(IntegerType.class, Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createIntegralArea(
                        (IntegerType)parameters[0],
                        (Point)parameters[1],
                        (Point)parameters[2]
                )
        );
    }
}
