package org.valmebex.ui;

/**
 * Represents a circle object with linkable geometry features, specifically:
 * 1. A center point for it.
 * 2. A radius point for it.
 */
final class CircleRadius extends ArcBase {
	private Point centerPoint;

	private Point radiusPoint;
	
	public CircleRadius(Point centerPoint, Point radiusPoint) {
		this.centerPoint = centerPoint;
		this.radiusPoint = radiusPoint;
	}
	
	/**
	 * Handles querying values for the circle during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		this.centerPoint = propertyCollector.getRef("center", centerPoint);
		this.radiusPoint = propertyCollector.getRef("radius", radiusPoint);
	}

	/**
	 * Moves the center of the circle, taking the radius point along.
	 */
	@Override
	public void setPosition(double x, double y) {
		// Both positions are read before the center moves, so the radius point keeps its offset.
		// Example: center (0,0), radius point (3,4), moved to (1,1) gives (4,5).
		PointD orig = radiusPoint.getPosition();
		PointD center = centerPoint.getPosition();
		centerPoint.setPosition(x, y);
		radiusPoint.setPosition(orig.x - center.x + x, orig.y - center.y + y);
	}

	/**
	 * Scales the radius point about the center.
	 */
	@Override
	public void scale(final double factor) {
		PointD point = this.radiusPoint.getPosition();
		PointD center = centerPoint.getPosition();
		// Factor 2 turns (3,4) around (0,0) into (6,8), radius 10; a negative factor puts the
		// point on the opposite side.
		this.radiusPoint.setPosition(center.x + (point.x - center.x) * factor, center.y + (point.y - center.y) * factor);
	}
	
	/**
	 * Refreshes the properties of the circle.
	 */
	@Override
	public void refresh() {
		this.center = centerPoint.getPosition();
		this.radius = Geometry.distance(centerPoint.getPosition(), radiusPoint.getPosition());
	}
}
