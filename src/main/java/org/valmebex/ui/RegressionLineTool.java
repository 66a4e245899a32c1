/*
 * Takes a Point array as its one selection and passes it to ShapeFactory.createRegressionLine,
 * wrapping the result with StandardTools.resultArray.
 */
package org.valmebex.ui;

/**
 * Point array selection tool.
 */
class RegressionLineTool extends JobAction {

    public RegressionLineTool()
    {
        super(Point[].class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createRegressionLine((Point[])parameters[0])
        );
    }
}
