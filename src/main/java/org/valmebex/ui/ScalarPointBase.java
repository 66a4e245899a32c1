/*
 * getValue validates before reading, while getPoint returns the stored point without ensureValid.
 */
package org.valmebex.ui;

public abstract class ScalarPointBase extends DependencyNode {
	
	protected double value;
	protected PointD point;
	
	public final double getValue() {
		ensureValid();
		return value;
	}
	
	public final PointD getPoint() {
		return point;
	}
}
