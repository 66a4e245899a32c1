/*
 * Weighted sum of term functions, evaluated numerically by value and rendered as text by
 * expression when every term is parsable.
 */
package org.valmebex.ui;

public class LinearCombination extends UnivariateFunction {
	public LinearCombination(UnivariateFunction[] terms) {
		if (terms == null)
			return;
		this.terms = terms;
		coefficients = new double[terms.length];
	}

	private boolean isNumber(String s) {
		boolean success = false;
		try {
			// Commas count as decimal points, so "1,5" is a number.
			Double.parseDouble(s.replace(",", "."));
			success = true;
		} catch (NumberFormatException e) {
			success = false;
		}
		return success;
	}

	private UnivariateFunction[] terms;

	private double[] coefficients;

	public double value(double x) {
		double result = 0;
		for (int i = 0; i < terms.length; i++) {
			result += coefficients[i] * terms[i].value(x);
		}
		return result;
	}

	public String expression() {
		for (UnivariateFunction term : terms) {
			if (term.isParsable() == false)
				return super.expression();
		}
		ExpressionBuilder builder = new ExpressionBuilder(Construction
			.getCurrent());
		for (int i = 0; i < terms.length; i++) {
			String v = terms[i].expression();
			// A term "1" is left empty so only its coefficient shows; signed or numeric terms get
			// brackets so the coefficient multiplies all of it.
			if (v.equals("1")) {
				v = "";
			} else if (v.contains("+") || v.contains("-") || isNumber(v)) {
				v = "(" + v + ")";
			}
			builder.appendTerm(coefficients[i], v);
		}
		return builder.finish();
	}

	public void setCoefficients(double[] coefficients) {
		// Only as many values as there are terms are copied.
		System.arraycopy(coefficients, 0, this.coefficients, 0,
			this.coefficients.length);
	}

	public UnivariateFunction[] getTerms() {
		return terms;
	}
}
