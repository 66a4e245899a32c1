/*
 * Numeric literal token; its text is Double.toString of the stored value.
 */
package org.valmebex.ui;

final class NumberToken extends Token {
	final private double value;
	
	public NumberToken(double value) {
		super(Double.toString(value));
		this.value = value;
	}
	
	public double getValue() {
		return value;
	}
}
