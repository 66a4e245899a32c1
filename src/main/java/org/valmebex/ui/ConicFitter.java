package org.valmebex.ui;

/**
 * Objects created using this adapter are both a list of points and a conic
 * passing through the first five of them.
 * 
 */
public abstract class ConicFitter
		extends PointArrayBase
		implements Rotatable, HasCenter, Draggable {

	/**
	 * These scratch arrays are shared by all instances, so refresh calls must not overlap.
	 */
	private static final double[][] coefficients = new double[5][5];
	private static final double[] constants = new double[5];
	private static final double[] solution = new double[6];

	private final CurveFunction outerEnvelope = new CurveFunction(true);

	/**
	 * The position is the centre that the subclass gives.
	 */
	@Override
	public PointD getPosition() {
		return getCenter();
	}

	public final UnivariateFunction getOuterEnvelope() {
		ensureValid();
		return outerEnvelope;
	}

	protected void setConic(double m, double w, double x, double y, double v,
			double c) {
		// w, y and v are halved to match the 2b, 2d, 2e form. For example, an xy coefficient of 4
		// stores b = 2.
		outerEnvelope.setCoefficients(m, w * .5, x, y * .5, v * .5, c);
		innerEnvelope.setCoefficients(m, w * .5, x, y * .5, v * .5, c);
	}

	private final CurveFunction innerEnvelope = new CurveFunction(false);

	public final UnivariateFunction getInnerEnvelope() {
		ensureValid();
		return innerEnvelope;
	}
	
	/**
	 * Computes the conic a*x^2 + 2b*x*y + c*y^2 + 2d*x + 2e*y + f = 0 through
	 * the first five points. Each coefficient in turn is fixed to 1 and the
	 * others are solved for; the solution with the smallest ratio of largest to
	 * smallest coefficient is kept, stopping early once that ratio is below 1000.
	 */
	@Override
	public void update() {
		// The envelopes are reset to NaN so that a fit with no accepted solution leaves no stale
		// conic.
		outerEnvelope.setCoefficients(Double.NaN, Double.NaN, Double.NaN,
				Double.NaN, Double.NaN, Double.NaN);
		innerEnvelope.setCoefficients(Double.NaN, Double.NaN, Double.NaN,
				Double.NaN, Double.NaN, Double.NaN);

		// Needs at least five points; only the first five are used.
		final PointD[] points = getPoints();
		double icond = java.lang.Double.MAX_VALUE;
		
		// j stops at 4, so the constant term f is never the one fixed to 1.
		outer: for (int j = 0; j < 5; j++) {
			for (int i = 0; i < 5; i++) {
				final PointD vec = points[i];
				final double[] linear = new double[] { vec.x * vec.x, 2d * vec.x
						* vec.y, vec.y * vec.y, 2d * vec.x, 2d * vec.y, 1 };
				int k = 0;

				for (int h = 0; h < linear.length; h++) {
					// When h == j, k does not advance, so the next term overwrites that column and
					// the fixed coefficient drops out.
					coefficients[i][k] = linear[h];

					if (h != j) {
						k++;
					}
				}

				// With coefficient j fixed to 1, its term moves to the right-hand side.
				constants[i] = -linear[j];
			}

			// The solution is read back from constants, so the solver is expected to write it in
			// place.
			LinearSolver.solve(coefficients, constants);
			// re-insert the coefficient fixed to 1 at position j
			for (int h = 0, k = 0; k < solution.length; k++) {
				if (k == j) {
					solution[k] = 1;
				} else {
					solution[k] = constants[h];
					h++;
				}
			}

			// ratio of the largest to the smallest non-negligible coefficient
			final double[] norm = solution;
			double min = java.lang.Double.MAX_VALUE;
			double max = 0;

			for (int i = 0; i < norm.length; i++) {
				final double consider = Math.abs(norm[i]);

				if (consider > 0.000001) {
					min = Math.min(min, consider);
					max = Math.max(max, consider);
				}
			}

			final double ratio = max / min;

			// NaN or infinite ratios from a singular system are rejected.
			if (!Double.isNaN(ratio) && !Double.isInfinite(ratio) && ratio < icond) {
				outerEnvelope
						.setCoefficients(solution[0], solution[1], solution[2],
								solution[3], solution[4], solution[5]);
				innerEnvelope
						.setCoefficients(solution[0], solution[1], solution[2],
								solution[3], solution[4], solution[5]);
        
        if (ratio < 1000) {
        	break outer;
        }

				icond = ratio;
			}
		}
	}
}
