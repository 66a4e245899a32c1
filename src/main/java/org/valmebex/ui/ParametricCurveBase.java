/*
 * Abstract contract with no state: subclasses supply both coordinate functions and both bounds of
 * the parameter, and each is read through its own getter.
 */
package org.valmebex.ui;

/**
 * Adapter of a parametric curve: x(t) and y(t) for t from getStartParameter to getEndParameter.
 */
public abstract class ParametricCurveBase extends DependencyNode {
	
	public abstract double getStartParameter();

	public abstract UnivariateFunction getXFunction();

	public abstract double getEndParameter();

	public abstract UnivariateFunction getYFunction();

}
