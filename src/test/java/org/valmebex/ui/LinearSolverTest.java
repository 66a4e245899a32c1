/*
 * Checks that LinearSolver.solve writes the solution of a·x = b into b, even when the first pivot
 * is zero, and that it leaves the caller's matrix a untouched.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class LinearSolverTest {

	@Test
	public void solvesWithRowSwap() {
		// the first pivot is zero, so the rows must be swapped
		double[][] a = { { 0, 2, 1 }, { 1, 1, 1 }, { 2, 1, 3 } };
		double[] b = { 5, 4, 7 };
		LinearSolver.solve(a, b);
		// x = (1, 2, 1) checks out: 0+4+1 = 5, 1+2+1 = 4, 2+2+3 = 7.
		assertArrayEquals(new double[] { 1, 2, 1 }, b, 1e-9);
		// the caller's matrix is left as it was, the eliminated rows included
		assertArrayEquals(new double[] { 1, 1, 1 }, a[1], 0);
	}
}
