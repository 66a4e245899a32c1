/*
 * setValue ignores its argument unless a subclass overrides it.
 */
package org.valmebex.ui;

public abstract class ValueBase extends DependencyNode {

	public abstract double getValue();

	public void setValue(double value) {
		;
	}
	
	public abstract String getLabel();
}
