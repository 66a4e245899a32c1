/*
 * Takes a Point and an entered value and passes both to ShapeFactory.createSizedCircle, wrapping
 * the result with StandardTools.resultArray.
 */
package org.valmebex.ui;

/**
 * Point and value selection tool.
 */
class FixedCircleTool extends JobAction {

    public FixedCircleTool()
    {
        // The entered value comes second, so run casts index 1 to ValueBase.
        super(Point.class, StandardTools.ENTERED_VALUE);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createSizedCircle((Point)parameters[0], (ValueBase)parameters[1])
        );
    }
}
