package org.valmebex.ui;

final class UndefinedFunction extends RealFunction2 {
	public double value(double x) {
		return Double.NaN;
	}

	public String expression() {
		return "NaN";
	}

	/**
	 * The shared UNDEFINED instance, so NaN carries through derivatives and integrals.
	 */
	public RealFunction2 derivative() {
		return BaseFunction.UNDEFINED;
	}

	public RealFunction2 antiderivative() {
		return BaseFunction.UNDEFINED;
	}
}
