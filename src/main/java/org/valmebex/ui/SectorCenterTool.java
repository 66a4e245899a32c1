package org.valmebex.ui;

/**
 * Triple point selection tool.
 */
class SectorCenterTool extends JobAction {

    public SectorCenterTool()
    {
        // Three Point selections, in order; the casts in run depend on this order.
        super(Point.class, Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createSectorWithCenter(
                        (Point)parameters[0],
                        (Point)parameters[1],
                        (Point)parameters[2]
                )
        );
    }
}
