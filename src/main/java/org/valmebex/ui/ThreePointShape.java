/*
 * Stores the three points defining an angle, each returned only after ensureValid has refreshed
 * it.
 */
package org.valmebex.ui;

public abstract class ThreePointShape extends DependencyNode {
	
	protected PointD pointA;
	protected PointD pointB;
	protected PointD pointC;
	
	public final PointD getPointA() {
		ensureValid();
		return pointA;
	}
	
	public final PointD getPointB() {
		ensureValid();
		return pointB;
	}
	
	public final PointD getPointC() {
		ensureValid();
		return pointC;
	}
}
