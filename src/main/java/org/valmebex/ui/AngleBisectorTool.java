/*
 * Takes three Point selections and passes them, in selection order, to
 * ShapeFactory.createAngleBisector, wrapping the result with StandardTools.resultArray.
 */
package org.valmebex.ui;

/**
 * Triple point selection tool.
 */
class AngleBisectorTool extends JobAction {

    public AngleBisectorTool()
    {
        // The casts in run read indices 0 to 2 in this order.
        super(Point.class, Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createAngleBisector(
                        (Point)parameters[0],
                        (Point)parameters[1],
                        (Point)parameters[2]
                )
        );
    }
}
