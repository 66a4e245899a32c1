package org.valmebex.ui;

/**
 * Represents a circle object with linkable geometry features, specifically:
 * 1. A center point for it.
 * 2. A radius point for it.
 */
final class CircleRadius extends ArcBase {
	private Point center3;

	private Point radius3;
	
	public CircleRadius(Point scenter, Point srad) {
		this.center3 = scenter;
		this.radius3 = srad;
	}
	
	/**
	 * Handles querying values for the circle during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		this.center3 = (Point) propertyCollector.getRef("center", center3);
		this.radius3 = (Point) propertyCollector.getRef("radius", radius3);
	}

	/**
	 * Moves the center of the circle, taking the radius point along.
	 */
	@Override
	public void setPosition(double x, double y) {
		// Both positions are read before the center moves, so the radius point keeps its offset.
		// Example: center (0,0), radius point (3,4), moved to (1,1) gives (4,5).
		PointD orig = radius3.getPosition();
		PointD center = center3.getPosition();
		center3.setPosition(x, y);
		radius3.setPosition(orig.x - center.x + x, orig.y - center.y + y);
	}

	/**
	 * Scales the radius point about the center.
	 */
	@Override
	public void scale(final double factor) {
		PointD point = this.radius3.getPosition();
		PointD center = center3.getPosition();
		// Factor 2 turns (3,4) around (0,0) into (6,8), radius 10; a negative factor puts the
		// point on the opposite side.
		this.radius3.setPosition(center.x + (point.x - center.x) * factor, center.y + (point.y - center.y) * factor);
	}
	
	/**
	 * Refreshes the properties of the circle.
	 */
	@Override
	public void refresh() {
		this.center = center3.getPosition();
		this.radius = Geometry.distance(center3.getPosition(), radius3.getPosition());
	}
}
