/*
 * Evaluates the integral of a wrapped function from a fixed lower bound up to x, using the default
 * integrator.
 */
package org.valmebex.ui;

final class Integral extends UnivariateFunction {

    private final UnivariateFunction function;

    final double lowerBound;

    public Integral(UnivariateFunction function, double a) {
        super((function == null) ? null : function.getConstants());
        this.function = function;
        this.lowerBound = a;
    }

    private double integrate(Integrator integrator, double a, double b) {
        // Reversed bounds are swapped and the result is negated, so the integral from 2 down to 1
        // equals minus the integral from 1 to 2.
        return (b < a) ? -integrator.integrate(function, b, a) : integrator
                .integrate(function, a, b);
    }

    public double value(double x) {
        return integrate(Integrator.DEFAULT, this.lowerBound, x);
    }

}
