/*
 * Job action that takes one FunctionGraph and returns the curvature shape ShapeFactory builds for
 * it.
 */
package org.valmebex.ui;

class CurvatureTool extends JobAction {

    public CurvatureTool() {
        super(FunctionGraph.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects one FunctionGraph at values[0], matching the constructor declaration.
        return StandardTools.resultArray(ShapeFactory.createCurvature((FunctionGraph) values[0]));
    }

}
