/*
 * Declares getters only; computing the integral and keeping it current are left to subclasses on
 * top of DependencyNode.
 */
package org.valmebex.ui;

/**
 * The integral of a function between two bounds; subclasses supply all four values.
 */
public abstract class Area extends DependencyNode  {

	public abstract double getIntegral();

	public abstract UnivariateFunction getFunction();

	public abstract double getLowerBound();

	public abstract double getUpperBound();

}
