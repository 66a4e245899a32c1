/*
 * Solves a square system A x = b and overwrites the right-hand-side array with x. The matrix is
 * copied and LU-decomposed with partial pivoting. The recorded row swaps are then replayed on b,
 * followed by forward and back substitution.
 */
package org.valmebex.ui;

public final class LinearSolver {

    public static void solve(double[][] coeff, double[] solution) {
        if (coeff.length != coeff[0].length) {
            throw new IllegalArgumentException("not a n*n matrix");
        }
        if (coeff.length != solution.length) {
            throw new IllegalArgumentException("size of the solution array doesn't match with n");
        }
        // Copying the result back into solution is how it is returned. The caller's coeff rows
        // stay unchanged because luSolve eliminates on cloned rows.
        double[] s = luSolve(coeff, solution);
        System.arraycopy(s, 0, solution, 0, s.length);
    }

    private static double[] luSolve(double[][] coeff, double[] solution) {
        double[][] lu = new double[coeff.length][];
        for (int i = 0; i < lu.length; i++) lu[i] = coeff[i].clone();
        double[] res = solution.clone();
        int[] pivots = luDecompose(lu);
        int n = lu.length;
        double obj;
        // Replays the swaps in the order they were made; pivots[i] names the row exchanged with
        // row i at step i.
        for (int i = 0; i < (n - 1); i++) {
            obj = solution[pivots[i]];
            solution[pivots[i]] = solution[i];
            solution[i] = obj;
        }
        // Forward substitution with a unit lower triangle L, whose multipliers are stored below
        // the diagonal.
        for (int i = 0; i < n; i++) {
            res[i] = solution[i];
            for (int k = 0; k < i; k++) {
                res[i] -= lu[i][k] * res[k];
            }
        }
        // Back substitution with the upper triangle U. A zero on the diagonal produces infinite or
        // NaN entries.
        for (int i = n - 1; i >= 0; i--) {
            for (int k = i + 1; k < n; k++) {
                res[i] -= lu[i][k] * res[k];
            }
            res[i] /= lu[i][i];
        }
        return res;
    }

    private static int[] luDecompose(double[][] matrix) {
        int n = matrix.length;
        double[] obj;
        double coeff;
        int[] pivot = new int[n];
        int max;
        for (int i = 0; i < (n - 1); i++) {
            max = i;
            // Partial pivoting: the row with the largest magnitude in column i becomes the pivot
            // row.
            double largest = Math.abs(matrix[i][i]);
            for (int k = (i + 1); k < n; k++) {
                if (Math.abs(matrix[k][i]) > largest) {
                    largest = Math.abs(matrix[k][i]);
                    max = k;
                }
            }
            obj = matrix[i];
            matrix[i] = matrix[max];
            matrix[max] = obj;
            pivot[i] = max;
            for (int k = (i + 1); k < n; k++) {
                coeff = -matrix[k][i] / matrix[i][i];
                for (int j = (i + 1); j < n; j++) {
                    matrix[k][j] += matrix[i][j] * coeff;
                }
                // Stores the multiplier a[k][i]/a[i][i] in place of the eliminated entry, which
                // builds L inside the same matrix.
                matrix[k][i] = -coeff;
            }
        }
        return pivot;
    }

}
