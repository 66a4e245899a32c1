package org.valmebex.ui;

/**
 * Abstract outer and inner shapes of a two-sided curve, plus size.
 */
public abstract class DualCurveBase extends DependencyNode {
	
	public abstract double getWidth();

	public abstract RealFunction2 getOuterShape();

	public abstract double getHeight();

	public abstract RealFunction2 getInnerShape();

}
