/*
 * Holds a labelled number; equality and hash depend only on the label, so two values with the same
 * label match whatever their numbers.
 */
package org.valmebex.ui;

public final class NamedValue implements Cloneable {
	double value;

	private String label;

	NamedValue(String label) {
		this.label = label;
	}

	public String getName() {
		return label;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public boolean equals(Object o) {
		boolean result = false;
		if (o == null || getClass() != o.getClass()) {
			result = false;
		} else {
			NamedValue c = ((NamedValue) o);
			result = label == null ? c.label == null : label.equals(c.label);
		}

		return result;
	}

	public int hashCode() {
		// A null label hashes to the constant alone.
		return (label != null ? label.hashCode() : 0) + 679;
	}
}
