/*
 * Tool that passes the picked Point array to ShapeFactory.createPolynomialThroughPoints and
 * returns the new object as the result array.
 */
package org.valmebex.ui;

class PolynomTool extends JobAction {

    public PolynomTool() {
        super(Point[].class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects a Point array at values[0], not separate Point arguments.
        return StandardTools.resultArray(ShapeFactory.createPolynomialThroughPoints((Point[]) values[0]));
    }

}
