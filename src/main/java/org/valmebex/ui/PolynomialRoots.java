/*
 * Returns the distinct real parts of the complex roots of a real polynomial, through a shared
 * singleton that holds a PolynomialSolver and its tolerances. Coefficients are given lowest degree
 * first, because the solver treats c[i] as the coefficient of x^i.
 */
package org.valmebex.ui;

public final class PolynomialRoots {

    private static final PolynomialRoots INSTANCE = new PolynomialRoots();

    private final PolynomialSolver solver = new PolynomialSolver(this);

    final int maxIterations = 250;

    /**
     * The iteration limit and the tolerances are package-visible so PolynomialSolver can read them.
     */
    final double solverTolerance = 1.0E-8;

    final double rootTolerance = 1.0E-8;

    final double relativeTolerance = 1.0E-6;

    private PolynomialRoots() {
    }

    public static double[] roots(double ... coefficients) {
        double[] r;
        try {
            // A NaN or infinite coefficient, or an ArithmeticException from non-convergence,
            // yields an empty array instead of an exception.
            for (double x: coefficients)
                if (Double.isNaN(x) || Double.isInfinite(x))
                    return new double[0];
            r = INSTANCE.solve(coefficients);
        } catch (ArithmeticException e) {
            r = new double[0];
        }
        return r;
    }

    // real parts of all roots, without near-duplicates
    private double[] solve(double[] coefficients) {
        ImmutableComplex[] c = ImmutableComplex.fromReals(coefficients);
        ImmutableComplex start = new ImmutableComplex(0.0, 0.0);
        ImmutableComplex[] roots = solver.findRoots(c, start);
        double[] r = new double[roots.length];
        int i = 0;
        for (int j = 0; j < roots.length; j++) {
            double current = roots[j].getReal();
            boolean duplicate = false;
            for (int k = 0; k < i; k++)
                if (Math.abs(r[k] - current) < this.rootTolerance) {
                    duplicate = true;
                    break;
                }
            if (!duplicate) r[i++] = current;
        }
        // Trims the array to the i roots that were kept.
        double[] r2 = new double[i];
        System.arraycopy(r, 0, r2, 0, r2.length);
        return r2;
    }

}
