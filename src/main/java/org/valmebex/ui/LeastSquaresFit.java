package org.valmebex.ui;

/**
 * Linear least squares fit of a combination of given functions.
 * <p>
 * The method doesn't check that the function set will produce a singular
 * system.
 */
public final class LeastSquaresFit {
    /**
     * @param functions
     * @param xpoints
     * @param ypoints
     * @return solution value
     * @throws IllegalArgumentException
     *             if argument arrays has mismatching length
     */
    public static double[] fit(final UnivariateFunction[] functions,
        double[] xpoints, double[] ypoints) {

        if (xpoints.length != ypoints.length) {
            throw new IllegalArgumentException("xpoints.length != ypoints.length");
        }

        // The result is returned in bColumn, so the coefficients are whatever LinearSolver.solve
        // leaves there.
        double[] bColumn = new double[functions.length];

        double[][] normalEquations = new double[functions.length][functions.length];

        // Normal equations: entry [k][m] is the sum of fk(xi) * fm(xi). Each symmetric pair is
        // evaluated twice. With no points, every entry stays zero.
        for (int k = 0; k < functions.length; k++) {
            for (int m = 0; m < functions.length; m++) {
                final UnivariateFunction fk = functions[k];
                final UnivariateFunction fm = functions[m];
                double sum = 0;
                for (int i = 0; i < xpoints.length; i++) {
                    sum += fk.value(xpoints[i]) * fm.value(xpoints[i]);
                }
                normalEquations[k][m] = sum;
            }

            double sum = 0;
            final UnivariateFunction fk = functions[k];

            // Right-hand side: the sum of yi * fk(xi).
            for (int i = 0; i < xpoints.length; i++) {
                sum += ypoints[i] * fk.value(xpoints[i]);
            }
            bColumn[k] = sum;
        }

        LinearSolver.solve(normalEquations, bColumn);

        return bColumn;
    }

    private LeastSquaresFit() { // no instance
    }
}
