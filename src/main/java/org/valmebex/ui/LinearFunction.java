package org.valmebex.ui;

public final class LinearFunction extends BaseFunction {

	private final double intercept;
	private final double slope;

	/**
	 * Constructs a linear function F(x) = slope * x + intercept
	 * 
	 * @param slope
	 * @param intercept
	 *            the value at x = 0
	 */
	public LinearFunction(double slope, double intercept) {
		this.intercept = intercept;
		this.slope = slope;
	}

	/**
	 * Line through two points.
	 * 
	 * @param p0
	 * @param p1
	 */
	public LinearFunction(PointD p0, PointD p1) {
		this(Geometry.slope(p0, p1), Geometry.yIntercept(p0, p1));
	}

	public double value(double x) {
		// intercept is the value at x = 0. Slope 2 and intercept = 1 give value(3) = 7.
		return this.slope * x + intercept;
	}

	/**
	 * Constant slope, so the derivative is the same at every x.
	 */
	protected double slopeAt(double x) {
		return slope;
	}
}
