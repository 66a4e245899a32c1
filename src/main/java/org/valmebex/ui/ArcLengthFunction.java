/*
 * Computes the arc-length integrand sqrt(1 + f'(x)^2) of a wrapped function, fetching the
 * derivative once on the first value call and reusing it after that.
 */
package org.valmebex.ui;

final class ArcLengthFunction extends UnivariateFunction {
    private UnivariateFunction derivative;
    private final UnivariateFunction function;

    public ArcLengthFunction(UnivariateFunction function) {
        super((function == null) ? null : function.getConstants());
        this.function = function;
    }

    public double value(double x) {
        if (this.derivative == null)
            this.derivative = this.function.derivative();
        double v = this.derivative.value(x);
        // Example: a slope of 0 gives 1, and a slope of 1 gives sqrt(2).
        return Math.sqrt(1.0 + (v * v));
    }
}
