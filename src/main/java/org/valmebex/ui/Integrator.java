/*
 * A single shared instance holds no state between calls. Each integrate call starts from three
 * samples and recurses through refine, which passes the end and middle values down so that no
 * point is evaluated twice.
 */
package org.valmebex.ui;

/**
 * Numeric definite integral by adaptive Simpson quadrature. Integral (the numeric antiderivative and
 * the arc length) calls it once per plotted x, so each call stops at a fixed budget of samples.
 */
final class Integrator {

	static final Integrator DEFAULT = new Integrator();

	private static final double TOLERANCE = 1e-9;

	private static final int MAX_DEPTH = 40;

	private static final int MAX_SAMPLES = 20000;

	private Integrator() {
	}

	/**
	 * The integral of f over [a, b] for a &lt;= b; 0 for a = b, NaN when f is NaN or infinite at a
	 * sample.
	 */
	double integrate(UnivariateFunction f, double a, double b) {
		if (a == b) {
			return 0;
		}
		// A one-element array, so every recursive call adds to the same sample count; the first
		// three samples are counted here.
		int[] samples = { 3 };
		double fa = f.value(a), fm = f.value((a + b) / 2), fb = f.value(b);
		double whole = (b - a) / 6 * (fa + 4 * fm + fb);
		// The tolerance is the absolute 1e-9 while |whole| is at most 1, and relative to |whole|
		// beyond that.
		double result = refine(f, a, b, fa, fm, fb, whole, TOLERANCE * Math.max(1, Math.abs(whole)), MAX_DEPTH,
				samples);
		return Double.isInfinite(result) ? Double.NaN : result;
	}

	private double refine(UnivariateFunction f, double a, double b, double fa, double fm, double fb,
			double whole, double tolerance, int depth, int[] samples) {
		if (Double.isNaN(whole) || Double.isInfinite(whole)) {
			return Double.NaN;
		}
		double m = (a + b) / 2;
		double lm = f.value((a + m) / 2), rm = f.value((m + b) / 2);
		samples[0] += 2;
		double left = (m - a) / 6 * (fa + 4 * lm + fm);
		double right = (b - m) / 6 * (fm + 4 * rm + fb);
		double delta = left + right - whole;
		// Recursion stops at the depth limit or the sample budget even when the error estimate is
		// still large, and the less accurate value is accepted.
		if (depth <= 0 || samples[0] >= MAX_SAMPLES || Math.abs(delta) <= 15 * tolerance) {
			// Richardson's correction of the two halves.
			return left + right + delta / 15;
		}
		// Each half gets half the tolerance, so the errors of both halves together stay within the
		// parent's.
		return refine(f, a, m, fa, lm, fm, left, tolerance / 2, depth - 1, samples)
				+ refine(f, m, b, fm, rm, fb, right, tolerance / 2, depth - 1, samples);
	}
}
