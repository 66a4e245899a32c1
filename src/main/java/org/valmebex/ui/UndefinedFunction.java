/*
 * Function that is NaN everywhere, whose derivative and antiderivative are the shared UNDEFINED
 * instance.
 */
package org.valmebex.ui;

final class UndefinedFunction extends UnivariateFunction {
	public double value(double x) {
		return Double.NaN;
	}

	public String expression() {
		return "NaN";
	}

	public UnivariateFunction derivative() {
		return BaseFunction.UNDEFINED;
	}

	public UnivariateFunction antiderivative() {
		return BaseFunction.UNDEFINED;
	}
}
