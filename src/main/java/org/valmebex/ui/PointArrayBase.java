/*
 * Keeps a point array that is reallocated only when the count changes; getPoints validates and
 * returns the array itself.
 */
package org.valmebex.ui;

public abstract class PointArrayBase extends DependencyNode {
	
	protected PointD[] points;

	protected void setPointCount(int count) {
		if (points == null || points.length != count) {
			points = new PointD[count];
		}
	}
	
	public final PointD[] getPoints() {
		ensureValid();
		return points;
	}
}
