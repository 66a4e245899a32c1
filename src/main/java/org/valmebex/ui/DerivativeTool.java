package org.valmebex.ui;

/**
 * Single function selection tool.
 */
class DerivativeTool extends JobAction {

    public DerivativeTool()
    {
        // One IntegerType selection, cast back from parameters[0] in run.
        super(IntegerType.class);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.createDerivative((IntegerType)parameters[0])
        );
    }
}
