/*
 * Takes one selected function graph and builds its integral feature through ShapeFactory, returned
 * as the tool's result array.
 */
package org.valmebex.ui;

class IntegralTool extends JobAction {

    public IntegralTool() {
        super(FunctionGraph.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects one FunctionGraph; anything else fails the cast with ClassCastException.
        return StandardTools.resultArray(ShapeFactory.createIntegral((FunctionGraph) values[0]));
    }

}
