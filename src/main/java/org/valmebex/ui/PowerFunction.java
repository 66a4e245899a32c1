/*
 * Represents coefficient times x to the exponent, caching a derivative and antiderivative that are
 * themselves power functions before the superclass returns them.
 */
package org.valmebex.ui;

public class PowerFunction extends UnivariateFunction {
	private double coefficient;

	public PowerFunction(double coefficient, double exponent) {
		this.coefficient = coefficient;
		this.exponent = exponent;
	}

	private double exponent;

	public double value(double x) {
		return this.coefficient * Math.pow(x, exponent);
	}

	public String expression() {
		String c = Construction.getCurrent().format(coefficient);
		String x = Construction.getCurrent().format(exponent);
		// Negative exponents are wrapped in brackets so their minus sign stays inside the
		// exponent.
		return c + " x^"
			+ (exponent < 0 ? "(" + x + ")" : x);
	}

	public UnivariateFunction derivative() {
		if (derivativeCache == null) {
			derivativeCache = new PowerFunction(coefficient * exponent, exponent - 1);
		}
		return super.derivative();
	}

	public UnivariateFunction antiderivative() {
		if (integralCache == null) {
			// Raises the exponent by one and divides by the new exponent; 3 x^2 becomes 1 x^3.
			integralCache = new PowerFunction(coefficient / (exponent + 1), exponent + 1);
		}
		return super.antiderivative();
	}
}
