package org.valmebex.ui;

import java.util.Arrays;

/**
 * A cubic spline, class uses polynomials of order three for subfunctions.
 *
 */
public final class CubicSpline extends UnivariateFunction {
	private boolean cumulative;

	private Polynomial[] pieces;

	private double[] knots;

	/**
	 * @param knots
	 *            at least 2 knots, one more than there are pieces
	 * @param pieces
	 *            one polynomial per interval between two knots
	 * @param cumulative
	 *            whether the values of all preceding pieces are added up
	 */
	private CubicSpline(double[] knots, Polynomial[] pieces, boolean cumulative) {
		if (knots == null)
			return;
		// Knots must number exactly one more than pieces and at least two, otherwise
		// IllegalStateException.
		if (knots.length - 1 != pieces.length || knots.length < 2)
			throw new IllegalStateException();
		this.knots = knots;
		this.pieces = pieces;
		this.cumulative = cumulative;
	}

	/**
	 * constructor to create splines of arbitrary length
	 * 
	 * @param numberOfKnots
	 * @return a spline with empty knots and pieces
	 */
	public static CubicSpline create(int numberOfKnots) {
		// numberOfKnots knots bound numberOfKnots - 1 intervals, each starting as a fresh
		// Polynomial.
		Polynomial[] p1 = new Polynomial[numberOfKnots - 1];

		for (int i = 0; i < p1.length; i++) {
			p1[i] = new Polynomial();
		}

		// create knots with correct length
		return new CubicSpline(new double[numberOfKnots], p1, false);
	}

	public double value(double x) {
		if (x < knots[0] || x > knots[knots.length - 1]) {
			return Double.NaN;
		}
		// binarySearch needs ascending knots. Example: knots {0, 1, 2} and x = 1.5 give -3, so i =
		// 3 - 2 = 1.
		final int knot = Arrays.binarySearch(knots, x);
		int i = knot >= 0 ? knot :
			// (insertion point - 2) will be starting index for interval
			// containing x.
			-knot - 2;
		// An x equal to the last knot is found at index pieces.length, so it steps back into the
		// last piece.
		if (i >= pieces.length) {
			i--;
		}
		// Each earlier piece is added at its full interval width, then the current piece up to x.
		if (cumulative) {
			double result = 0;
			for (int j = 0; j < i; j++) {
				result += pieces[j].value(knots[j + 1] - knots[j]);
			}
			result += pieces[i].value(x - knots[i]);
			return result;
		}
		// Pieces are evaluated in local coordinates, measured from their left knot.
		return pieces[i].value(x - knots[i]);
	}

	public UnivariateFunction derivative() {
		Polynomial[] polynomialsDeriv = new Polynomial[pieces.length];
		for (int i = 0; i < polynomialsDeriv.length; i++) {
			polynomialsDeriv[i] = (Polynomial) pieces[i].derivative();
		}
		// The derivative shares this knots array, so the arraycopy in interpolate also moves its
		// knots. It is rebuilt on every call.
		derivativeCache = new CubicSpline(knots, polynomialsDeriv, false);
		return derivativeCache;
	}

	/**
	 * Natural cubic spline through the given points.
	 * 
	 * @param xpoints the x values
	 * @param ypoints the corresponding y values
	 */
	public void interpolate(double[] xpoints, double[] ypoints) {

		MathUtil.reorderBy(xpoints, ypoints);

		// xpoints must hold at least as many values as there are knots, or the arraycopy below
		// throws.
		int pieceCount = xpoints.length - 1;

		final double[] steps = new double[pieceCount];

		for (int i = 0; i < pieceCount; i++) {
			steps[i] = xpoints[i + 1] - xpoints[i];
		}

		double[] b = new double[pieceCount];
		double[] v = new double[pieceCount + 1];

		// b[0] = v[0] = 0 makes c[0] = 0 and c[pieceCount] is set to 0: the natural ends with zero
		// curvature.
		b[0] = 0; // begin of boundary conditions
		v[0] = 0;
		// forward equations
		for (int i = 1; i < pieceCount; i++) {

			// Forward sweep of the tridiagonal system. Duplicate x values give a zero step and
			// infinite or NaN coefficients.
			double denominator = 2 * (xpoints[i + 1] - xpoints[i - 1])
					- steps[i - 1] * b[i - 1];

			b[i] = steps[i] / denominator;

			v[i] = (3 * (steps[i - 1] * ypoints[i + 1] - (xpoints[i + 1] - xpoints[i - 1])
					* ypoints[i] + steps[i] * ypoints[i - 1]) / (steps[i - 1] * steps[i]) - steps[i - 1]
					* v[i - 1])
					/ denominator;
		}

		// equations backwards
		double[] a = new double[pieceCount];
		double[] c = new double[pieceCount + 1];
		double[] d = new double[pieceCount ];


		v[pieceCount] = 0; // boundaries of spline
		c[pieceCount] = 0;

		// Back substitution. c holds the x^2 coefficients, a the slopes and d the cubic terms of
		// each piece.
		for (int i = pieceCount - 1; i >= 0; i--) {
			c[i] = v[i] - b[i] * c[i + 1];
			a[i] = (ypoints[i + 1] - ypoints[i]) / steps[i] - steps[i] * (c[i + 1] + 2 * c[i]) / 3;
			d[i] = (c[i + 1] - c[i]);
			d[i] /= (3 * steps[i]);
		}

		double[] pCoeff = new double[3];

		for (int i = 0; i < pieceCount; i++) {
			Polynomial p = pieces[i];
			p.setConstantTerm(ypoints[i]);

			// coefficients of x, x^2 and x^3 in the local coordinates of the piece
			pCoeff[0] = a[i];
			pCoeff[1] = c[i];
			pCoeff[2] = d[i];

			p.setCoefficients(pCoeff);
		}

		// Knots are written after the pieces, and the caches below share this array.
		System.arraycopy(xpoints, 0, knots, 0, knots.length);

		// Only caches that were built before are rebuilt.
		if (derivativeCache != null) {
			derivative();
		}

		if (integralCache != null) {
			antiderivative();
		}
	}

	public UnivariateFunction antiderivative() {
		UnivariateFunction result;
		// A cumulative spline cannot take per-piece antiderivatives again, so it falls back to an
		// Integral from the first knot.
		if (!cumulative) {
			Polynomial[] polynomialsIntegral = new Polynomial[pieces.length];
			for (int i = 0; i < polynomialsIntegral.length; i++) {
				polynomialsIntegral[i] = (Polynomial) pieces[i].antiderivative();
			}
			integralCache = new CubicSpline(knots, polynomialsIntegral, true);
			result = integralCache;
		} else {
			result = new Integral(this, knots[0]);
		}
		return result;
	}
}
