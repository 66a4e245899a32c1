/*
 * Takes only an entered value, casts it to String, and passes it to ShapeFactory.parseTermArray,
 * wrapping the result with StandardTools.resultArray.
 */
package org.valmebex.ui;

/**
 * Function input tool, taking the entered text.
 */
class FunctionTool extends JobAction {

    public FunctionTool()
    {
        super(StandardTools.ENTERED_VALUE);
    }

    @Override
    public MapFeature[] run(Object ...parameters)
    {
        return StandardTools.resultArray(
                ShapeFactory.parseTermArray((String) parameters[0])
        );
    }
}
