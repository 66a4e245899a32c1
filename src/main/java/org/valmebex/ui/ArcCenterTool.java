package org.valmebex.ui;

/**
 * Triple point selection tool.
 */
class ArcCenterTool extends JobAction {

    public ArcCenterTool()
    {
        // Three Point selections; changing this list means changing the casts in run.
        super(Point.class, Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createSecantCircle(
                        (Point)parameters[0],
                        (Point)parameters[1],
                        (Point)parameters[2]
                )
        );
    }
}
