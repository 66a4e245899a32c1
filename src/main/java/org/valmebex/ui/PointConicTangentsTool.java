package org.valmebex.ui;

/**
 * Point and line pair selection tool.
 */
class PointConicTangentsTool extends JobAction {

    public PointConicTangentsTool()
    {
        // Takes a Point, then a Curve; run casts them back at indices 0 and 1.
        super(Point.class, Curve.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createTangentAtCurve(
                        (Point)parameters[0],
                        (Curve)parameters[1]
                )
        );
    }
}
