/*
 * A tool that builds a Taylor polynomial of a FunctionGraph, using two entered values, and wraps
 * the result as a MapFeature array.
 */
package org.valmebex.ui;

class TaylorSeriesTool extends JobAction {

    public TaylorSeriesTool() {
        // The first input must be a FunctionGraph; the rest come from entered values.
        super(FunctionGraph.class, StandardTools.ENTERED_VALUE);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Reads an FunctionGraph, then ValueBase items at values[1] and values[2].
        return StandardTools.resultArray(ShapeFactory.createTaylorPolynomial((FunctionGraph) values[0],
                (ValueBase) values[1], (ValueBase) values[2]));
    }

}
