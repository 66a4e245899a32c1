package org.valmebex.ui;

import java.lang.reflect.Array;

/**
 * Least squares fit of a polynomial, built up incrementally from samples.
 * <p>
 * Memory use does not grow with the number of samples.
 */
public final class PolynomialFitter {
    private int sampleCount = 0;

    private final int nCoeffBound;

    /**
     * 2 * (degree + 1) - 1
     */
    private final int nPowerSumBound;

    /**
     * monomial Sums
     * <p>
     * index i holds the sum of pow(x, i); index 0 stays zero, the sample
     * count stands in for it.
     */
    private final double[] powerSums;

    private final double[][] matrix;

    private final double[] rightHandSide;

    private boolean solved = false;

    /**
     * @param nCoefficientBound
     *            the degree of the resulting polynomial, a positive value
     */
    public PolynomialFitter(int nCoefficientBound) {
        assert nCoefficientBound > 0;
        // nCoeffBound is the degree plus one. Degree 2 gives 3 coefficients and 5 power sums.
        this.nCoeffBound = nCoefficientBound + 1;
        this.nPowerSumBound = nCoeffBound * 2 - 1;
        this.rightHandSide = new double[nCoeffBound];
        this.matrix = (double[][]) Array.newInstance(
            double.class, new int[] { nCoeffBound, nCoeffBound });
        this.powerSums = new double[nPowerSumBound];
    }

    /**
     * adds values for calculation
     * 
     * @param x
     * @param y
     */
    public void addSample(double x, double y) {
        sampleCount++;

        // updating the sums of the monomials of x
        for (int powerSumIndex = 1; powerSumIndex < nPowerSumBound; powerSumIndex++) {
            // Starts at 1, so index 0 stays zero and the sample count takes its place.
            powerSums[powerSumIndex] += Math.pow(x, powerSumIndex);
        }
        // updating the RHS of the equation system
        // (X' * y), the inner products of y_i and x_i
        rightHandSide[0] += y;
        // Entry i accumulates the sum of x^i * y.
        for (int i = 1; i < nCoeffBound; i++) {
            rightHandSide[i] += Math.pow(x, i) * y;
        }
    }

    /**
     * @return coefficients
     * @throws IllegalStateException
     *             if called twice
     */
    public double[] solve() {
        // rightHandSide is returned as the solution, so a second solve would start from it
        // rather than from the sums.
        if (solved)
            throw new IllegalStateException(
                "can't calculate this two times!");

        solved = true;

        // update elements of matrix X' * X; the sum of pow(x, 0) is the
        // sample count
        for (int y = 0; y < nCoeffBound; y++) {
            for (int x = 0; x < nCoeffBound; x++) {
                // Hankel matrix: entry [y][x] is the sum of x^(x+y). For degree 1 it is [[n, Σx],
                // [Σx, Σx²]].
                matrix[y][x] = (x + y == 0) ? powerSums[0] + sampleCount
                    : powerSums[x + y];
            }
        }

        LinearSolver.solve(matrix, rightHandSide);

        return rightHandSide;
    }
}
