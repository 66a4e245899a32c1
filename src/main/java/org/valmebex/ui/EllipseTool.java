package org.valmebex.ui;

/**
 * Triple point selection tool.
 */
class EllipseTool extends JobAction {

    public EllipseTool()
    {
        // Three Point selections; the casts in run read them back in this order.
        super(Point.class, Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createEllipse(
                        (Point)parameters[0],
                        (Point)parameters[1],
                        (Point)parameters[2]
                )
        );
    }
}
