/*
 * Tool that puts two picked FunctionGraph items and two ValueBase items together into a parametric
 * curve through ShapeFactory.createParametricCurve, and returns the result as the result array.
 */
package org.valmebex.ui;

class ParameterCurveTool extends JobAction {

    public ParameterCurveTool() {
        super(FunctionGraph.class, FunctionGraph.class, StandardTools.ENTERED_VALUE);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Reads four values: two FunctionGraph items, then ValueBase items at values[2] and
        // values[3].
        return StandardTools.resultArray(ShapeFactory.createParametricCurve((FunctionGraph) values[0],
                (FunctionGraph) values[1], (ValueBase) values[2], (ValueBase) values[3]));
    }

}
