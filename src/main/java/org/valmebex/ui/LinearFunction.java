package org.valmebex.ui;

public final class LinearFunction extends BaseFunction {

	private final double n;
	private final double slope;

	/**
	 * Constructs a linear function F(x) = slope * x + knownVar
	 * 
	 * @param slope
	 * @param knownVar
	 *            the value at x = 0
	 */
	public LinearFunction(double slope, double knownVar) {
		this.n = knownVar;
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
		// n is the value at x = 0. Slope 2 and n = 1 give value(3) = 7.
		return this.slope * x + n;
	}

	/**
	 * Constant slope, so the derivative is the same at every x.
	 */
	protected double slopeAt(double x) {
		return slope;
	}
}
