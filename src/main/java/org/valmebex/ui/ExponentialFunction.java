/*
 * Represents amplitude times e to the rate x, filling the inherited derivative and antiderivative
 * caches with new functions before the superclass returns them.
 */
package org.valmebex.ui;

public class ExponentialFunction extends UnivariateFunction {
	private double amplitude;

	public ExponentialFunction(double amplitude, double rate) {
		this.amplitude = amplitude;
		this.rate = rate;
	}

	private double rate;

	public double value(double x) {
		return this.amplitude * Math.exp(this.rate * x);
	}

	public String expression() {
		return Construction.getCurrent().format(amplitude) + " e^("
			+ Construction.getCurrent().format(rate) + " x)";
	}

	public UnivariateFunction derivative() {
		if (derivativeCache == null) {
			// The derivative of a e^(r x) is (a r) e^(r x); amplitude 3 with rate 2 gives 6 e^(2
			// x).
			derivativeCache = new ExponentialFunction(amplitude * rate, rate);
		}
		return super.derivative();
	}

	public UnivariateFunction antiderivative() {
		if (integralCache == null) {
			// A rate of zero is the constant amplitude, whose antiderivative is amplitude x.
			integralCache = rate == 0 ? new PowerFunction(amplitude, 1)
				: new ExponentialFunction(amplitude / rate, rate);
		}
		return super.antiderivative();
	}
}
