/*
 * Tool that passes the picked Point array and an entered value to
 * ShapeFactory.createPolynomialRegression and returns the new object as the result array.
 */
package org.valmebex.ui;

class RegressionPolynomTool extends JobAction {

    public RegressionPolynomTool() {
        super(Point[].class, StandardTools.ENTERED_VALUE);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects a Point array at values[0] and a ValueBase at values[1].
        return StandardTools.resultArray(ShapeFactory.createPolynomialRegression((Point[]) values[0],
                (ValueBase) values[1]));
    }

}
