package org.valmebex.ui;

/**
 * Derivative of a {@link BaseFunction}, evaluated through its slope.
 */
class SlopeFunction extends UnivariateFunction {

	/**
	 * the function whose slope this is
	 */
	final BaseFunction function;

	public SlopeFunction(BaseFunction function, NamedValue[] constants) {
		super(constants);
		this.function = function;
	}

	public double value(double x) {
		// Not cached: every call asks the wrapped function for its slope.
		return function.slopeAt(x);
	}

}
