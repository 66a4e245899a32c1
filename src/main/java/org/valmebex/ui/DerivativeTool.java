package org.valmebex.ui;

/**
 * Single function selection tool.
 */
class DerivativeTool extends JobAction {

    public DerivativeTool()
    {
        // One FunctionGraph selection, cast back from parameters[0] in run.
        super(FunctionGraph.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createDerivative((FunctionGraph)parameters[0])
        );
    }
}
