/*
 * Finds where two functions meet by applying Newton's method to their difference, starting from a
 * guess and using each function's derivative.
 */
package org.valmebex.ui;

public final class IntersectionSolver {

    // Newton iteration on g - f
    public static double intersect(UnivariateFunction f, UnivariateFunction g, double initial) {
        UnivariateFunction dyf = f.derivative();
        UnivariateFunction dyg = g.derivative();
        double x0 = initial, x = Double.NaN;
        for (int i = 0; i < 75; i++) {
            x = x0 - (g.value(x0) - f.value(x0)) / (dyg.value(x0) - dyf.value(x0));
            if (Math.abs(x - x0) <= 1E-6) {
                return x;
            }
            x0 = x;
        }
        // NaN means that none of the 75 steps moved x by 1E-6 or less.
        return Double.NaN;
    }
}
