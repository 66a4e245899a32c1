package org.valmebex.ui;

/**
 * Represents a circle object with linkable geometry features, specifically:
 * 1. A center point for it.
 * 2. A radius value for it.
 */
final class Circle2 extends ArcBase {
	private Point center2;
	
	private ValueBase radius2;
	
	public Circle2(Point scenter, ValueBase srad) {
		this.center2 = scenter;
		this.radius2 = srad;
	}
	
	/**
	 * Handles querying values for the circle during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		this.center2 = (Point) propertyCollector.getRef("center", center2);
		this.radius2 = propertyCollector.getValue("radius", radius2);
	}

	/**
	 * Moves the center of the circle.
	 */
	@Override
	public void setPosition(double x, double y) {
		// Only the center point moves; the radius value is untouched.
		center2.setPosition(x, y);
	}

	/**
	 * Scales the radius value by the given factor.
	 */
	@Override
	public void scale(final double factor) {
		// Scales the stored value with its sign; refresh takes the absolute value.
		radius2.setValue(radius2.getValue() * factor);
		notifyChanged();
	}
	
	/**
	 * Refreshes the properties of the circle.
	 */
	@Override
	public void refresh() {
		this.center = center2.getPosition();
		// A negative value gives the same circle as its absolute value.
		this.radius = Math.abs(radius2.getValue());
	}
}
