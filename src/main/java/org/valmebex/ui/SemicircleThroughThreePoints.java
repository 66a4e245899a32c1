/*
 * Arc built on CircleThroughThreePoints: the parent refresh supplies center, and this refresh then
 * sets the angles so the arc runs from the third point's direction to the first's.
 */
package org.valmebex.ui;

/**
 * Represents an arc from the third to the first point around the center.
 */
final class SemicircleThroughThreePoints extends CircleThroughThreePoints {
	
	protected SemicircleThroughThreePoints() {
		// All three points start null and must be assigned before refresh reads pointA and pointC.
		super(null, null, null);
	}
	
	/**
	 * Refreshes the properties of the arc.
	 */
	@Override
	public void refresh() {
		// Must run first, because center is not set here and comes from the parent.
		super.refresh();
		PointD aPos = pointA.getPosition();
		PointD cPos = pointC.getPosition();
		this.startAngle = Geometry.angle(center, cPos);
		this.endAngle = Geometry.angle(center, aPos);
	}
}
