/*
 * Arc built on CircleThroughTwoPoints: the parent refresh supplies center, and this refresh then
 * replaces the angles with the directions of the two points.
 */
package org.valmebex.ui;

/**
 * Represents an arc around the center from the second to the first linked point.
 */
final class SemicircleThroughTwoPoints extends CircleThroughTwoPoints {
	public SemicircleThroughTwoPoints(Point pointA, Point pointB) {
		super(pointA, pointB);
	}
	
	/**
	 * Refreshes the properties of the arc.
	 */
	@Override
	public void refresh() {
		// Must run before the angles are read, because center comes from the parent.
		super.refresh();
		PointD aPos = pointA.getPosition();
		PointD bPos = pointB.getPosition();
		// Start angle comes from the second point and end angle from the first, both measured from
		// center.
		this.startAngle = Geometry.angle(center, bPos);
		this.endAngle = Geometry.angle(center, aPos);
	}
}
