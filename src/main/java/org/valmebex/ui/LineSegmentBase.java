package org.valmebex.ui;

/**
 * Base class for adapters defined by 2 points.
 * 
 */
public abstract class LineSegmentBase extends DependencyNode {

	protected PointD start;
	protected PointD end;
	
	/**
	 * Both getters validate before returning.
	 */
	public final PointD getStart() {
		ensureValid();
		return start;
	}

	public final PointD getEnd() {
		ensureValid();
		return end;
	}
	
}
