/*
 * Evaluates one branch of a conic as a function of x and exposes the coefficients of its closed
 * form. setCoefficients fills all six coefficients at once. Until then they are NaN, and value
 * returns NaN. turned builds a new CurveFunction, for either branch, by substituting rotated
 * coordinates into the six coefficients.
 */
package org.valmebex.ui;

/**
 * One branch y(x) of the conic a*x^2 + 2b*x*y + c*y^2 + 2d*x + 2e*y + f = 0: the envelopes of
 * ConicFitter, read through Conic.getFirst/getSecond. Solving for y gives
 * y = offsetX() + offsetY()*x +- scaleX()*sqrt(cross() + squareY()*x + squareX()*x^2),
 * the form whose square roots Geometry.intersectionRoots eliminates. NaN coefficients mean no conic.
 */
final class CurveFunction extends UnivariateFunction {
	public double coefA = Double.NaN, coefB = Double.NaN, coefC = Double.NaN;
	public double coefD = Double.NaN, coefE = Double.NaN, coefF = Double.NaN;
	private final boolean outer;

	/**
	 * @param outer true for the root taken with +sqrt, false for the one with -sqrt
	 */
	public CurveFunction(boolean outer) {
		this.outer = outer;
	}

	public void setCoefficients(double a, double b, double c, double d, double e, double f) {
		coefA = a;
		coefB = b;
		coefC = c;
		coefD = d;
		coefE = e;
		coefF = f;
	}

	/**
	 * Root of c*y^2 + 2(b*x + e)*y + (a*x^2 + 2d*x + f) = 0, computed without cancellation so that
	 * c = 0 (a parabola with vertical axis) gives the finite root on one branch and an infinite one
	 * on the other. NaN where the branch does not reach x.
	 */
	@Override
	public double value(double x) {
		double half = coefB * x + coefE;
		double constant = (coefA * x + 2 * coefD) * x + coefF;
		double disc = half * half - coefC * constant;
		// A NaN disc, as from unset coefficients, fails this test, and the NaN carries through
		// sqrt to the result.
		if (disc < 0) return Double.NaN;
		double root = Math.sqrt(disc);
		// q = -(half + sign(half) * root); the roots are q / c and constant / q.
		double q = half >= 0 ? -(half + root) : -(half - root);
		double far = q / coefC, near = constant / q;
		// (-half + root) / c is near when half >= 0, far otherwise.
		if (outer) return half >= 0 ? near : far;
		return half >= 0 ? far : near;
	}

	/**
	 * True when the conic has no y^2 term beside its x^2 and xy terms; then one branch is infinite.
	 */
	public boolean isFlat() {
		// The tolerance is relative to the quadratic coefficients, so a = 1, b = 0, c = 1e-12
		// counts as flat. All three at zero also count as flat, while NaN coefficients never do.
		return Math.abs(coefC) <= 1e-9 * (Math.abs(coefA) + Math.abs(coefB) + Math.abs(coefC));
	}

	/**
	 * The branch of the same conic turned by the angle about the origin: (x, y) lies on it where
	 * (x cos + y sin, y cos - x sin) lies on this conic.
	 */
	public CurveFunction turned(double degrees, boolean outer) {
		double k = Math.cos(Math.toRadians(degrees)), s = Math.sin(Math.toRadians(degrees));
		CurveFunction t = new CurveFunction(outer);
		// At 90 degrees k is about 0 and s is 1, so a and c swap, b changes sign, and (d, e)
		// becomes (-e, d).
		t.setCoefficients(coefA * k * k - 2 * coefB * k * s + coefC * s * s,
				(coefA - coefC) * k * s + coefB * (k * k - s * s),
				coefA * s * s + 2 * coefB * k * s + coefC * k * k,
				coefD * k - coefE * s, coefD * s + coefE * k, coefF);
		return t;
	}

	/**
	 * For the unit circle (a = c = 1, f = -1, the rest 0) the offsets are 0, scaleX is 1, squareX
	 * is -1, squareY is 0 and cross is 1, so y = +-sqrt(1 - x^2). offsetX, offsetY and scaleX all
	 * divide by c.
	 */
	public double offsetX() {
		return -coefE / coefC;
	}

	public double offsetY() {
		return -coefB / coefC;
	}

	public double scaleX() {
		return 1 / coefC;
	}

	public double squareX() {
		return coefB * coefB - coefA * coefC;
	}

	public double squareY() {
		return 2 * (coefB * coefE - coefC * coefD);
	}

	public double cross() {
		return coefE * coefE - coefC * coefF;
	}
}
