package org.valmebex.ui;

/**
 * Point and circle selection tool.
 */
class PointLineTangentsTool extends JobAction {

    public PointLineTangentsTool()
    {
        // Takes a Point, then a Circle; the casts in run rely on this order.
        super(Point.class, Circle.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createTangentPair(
                        (Point)parameters[0],
                        (Circle)parameters[1]
                )
        );
    }
}
