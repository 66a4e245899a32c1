/*
 * Job action that takes a Point and a FunctionGraph and returns the circle of curvature
 * ShapeFactory builds for them.
 */
package org.valmebex.ui;

class CircleOfCurvatureTool extends JobAction {

    public CircleOfCurvatureTool() {
        super(Point.class, FunctionGraph.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects a Point then an FunctionGraph; other orders fail the cast.
        return StandardTools.resultArray(ShapeFactory.createCircleOfCurvature((Point) values[0],
                (FunctionGraph) values[1]));
    }

}
