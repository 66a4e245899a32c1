/*
 * Takes a Point array as its one selection and passes it to ShapeFactory.createCubicSplineCurve,
 * wrapping the result with StandardTools.resultArray.
 */
package org.valmebex.ui;

/**
 * Point array selection tool.
 */
class CubicSplineCurveTool extends JobAction {

    public CubicSplineCurveTool()
    {
        // The array is one parameter, read back as parameters[0].
        super(Point[].class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createCubicSplineCurve((Point[])parameters[0])
        );
    }
}
