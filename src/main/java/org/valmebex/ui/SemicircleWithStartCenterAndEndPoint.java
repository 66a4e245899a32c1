/*
 * Arc adapter whose only state is its three points. refresh reads their positions into radius,
 * angles and center. setPosition and scale move all three together, and update rebinds them from
 * XML. Callers must pass the radius point first, the center second and the direction point third.
 */
package org.valmebex.ui;

/**
 * An arc defined by three points: the second is the center, the first
 * gives the radius and end angle, the third the start angle.
 */
final class SemicircleWithStartCenterAndEndPoint extends ArcBase {
	/**
	 * Radius point and end-angle point.
	 */
	protected Point pointA;
	
	/**
	 * Center point.
	 */
	protected Point pointB;
	
	/**
	 * Start-angle direction point.
	 */
	protected Point pointC;

	/**
	 * Creates the arc defined by the three points given.
	 */
	public SemicircleWithStartCenterAndEndPoint(Point radiusPoint, Point centerPoint, Point startPoint) {
		// refresh uses pointB as the center, pointA for radius and end angle, and pointC only for
		// the start angle.
		this.pointA = radiusPoint;
		this.pointB = centerPoint;
		this.pointC = startPoint;
	}
	
	/**
	 * Handles querying values for the arc during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		this.pointA = propertyCollector.getRef("pointA", pointA);
		this.pointB = propertyCollector.getRef("pointB", pointB);
		this.pointC = propertyCollector.getRef("pointC", pointC);
	}

	/* (non-Javadoc)
	 * @see org.valmebex.ui.Draggable#setPosition(double, double)
	 */
	@Override
	public void setPosition(double x, double y) {
		// All three points move by the same offset, so the arc keeps its shape.
		GeometryUtils.translate(ListUtils.listOf(pointA, pointB, pointC), getCenter(), x, y);
	}

	/**
	 * Scales the three points about the center.
	 */
	@Override
	public void scale(double factor) {
		GeometryUtils.scaleAround(ListUtils.listOf(pointA, pointB, pointC), getCenter(), factor);
	}
	
	/**
	 * Refreshes the properties of the arc.
	 */
	@Override
	public void refresh() {
		PointD posA = pointA.getPosition();
		PointD posB = pointB.getPosition();
		PointD posC = pointC.getPosition();
		// pointC's distance from pointB has no effect; only its direction counts.
		this.radius = Geometry.distance(posA, posB);
		// Example: center (0,0), A (2,0) and C (0,5) give radius 2, start at C's angle and end at
		// A's angle.
		this.startAngle = Geometry.angle(posB, posC);
		this.endAngle = Geometry.angle(posB, posA);
		this.center = posB;
	}
}
