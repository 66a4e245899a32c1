/*
 * Holds the centre, radius and angle range of an arc or circle, with each getter calling
 * ensureValid first; the angles default to a full 0 to 360.
 */
package org.valmebex.ui;

public abstract class ArcBase extends DependencyNode implements HasCenter, Draggable {
	protected double radius;
	protected PointD center;
	protected double startAngle = 0;
	protected double endAngle = 360;
	
	public final double getRadius() {
		ensureValid();
		return radius;
	}
	
	@Override
	public final PointD getPosition() {
		ensureValid();
		return center;
	}

	@Override
	public final PointD getCenter() {
		return getPosition();
	}

	public final double getStartAngle() {
		ensureValid();
		return startAngle;
	}

	public final double getEndAngle() {
		ensureValid();
		return endAngle;
	}
}
