/*
 * Takes a Point array as its one selection and passes it to ShapeFactory.createSpline, wrapping
 * the result with StandardTools.resultArray.
 */
package org.valmebex.ui;

/**
 * Point array selection tool.
 */
class SplineTool extends JobAction {

    public SplineTool()
    {
        super(Point[].class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createSpline((Point[])parameters[0])
        );
    }
}
