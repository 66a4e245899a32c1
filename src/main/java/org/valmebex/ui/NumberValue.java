/*
 * Holds a plain number that setValue or readState replaces and getValue returns.
 */
package org.valmebex.ui;

/**
 * Numerical value holding a constant that can be set directly.
 * 
 */
final class NumberValue extends ValueBase {
	public NumberValue(double value) {
		this.value = value;
	}

	@Override
	public double getValue() {
		ensureUpdated();
		return value;
	}
	
	@Override
	public String getLabel() {
		// Concatenation gives the double's Java text, so the value 2 reads as "2.0".
		return "" + value;
	}
	
	@Override
	public void setValue(double value) {
		invalidate();
		this.value = value;
	}

	@Override
	public void readState(PropertyCollector state) {
		value = state.getDouble("value", value);
	}
	
	private double value;
}
