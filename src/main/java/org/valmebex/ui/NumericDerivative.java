/*
 * Approximates the derivative of a wrapped function by a central difference with a fixed step H =
 * 1E-6, using two evaluations per point.
 */
package org.valmebex.ui;

final class NumericDerivative extends UnivariateFunction {
    private final static double H = 1.0E-6;
    private final UnivariateFunction function;

    public NumericDerivative(UnivariateFunction function) {
        super((function == null) ? null : function.getConstants());
        this.function = function;
    }

    // central difference quotient
    public double value(double x) {
        return (this.function.value(x + H) - this.function.value(x - H))
                / (2.0 * H);
    }
}
