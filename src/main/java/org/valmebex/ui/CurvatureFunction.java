/*
 * Computes the signed curvature f''(x) / (1 + f'(x)^2)^1.5 of a wrapped function, building the
 * first and second derivatives once on first use and caching both.
 */
package org.valmebex.ui;

final class CurvatureFunction extends UnivariateFunction {
    private UnivariateFunction derivative;
    private UnivariateFunction secondDerivative;
    private final UnivariateFunction function;

    public CurvatureFunction(UnivariateFunction function) {
        super((function == null) ? null : function.getConstants());
        this.function = function;
    }

    public double value(double x) {
        if (this.derivative == null) {
            this.derivative = this.function.derivative();
            this.secondDerivative = this.derivative.derivative();
        }
        // Example: for f(x) = x^2 at 0, f' = 0 and f'' = 2, so the curvature is 2.
        return this.secondDerivative.value(x)
                / Math.pow(1.0 + Math.pow(this.derivative.value(x), 2.0), 1.5);
    }
}
