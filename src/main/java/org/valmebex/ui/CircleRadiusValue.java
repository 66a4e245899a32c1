/*
 * Circle adapter defined by a centre Point and a ValueBase radius: moves go to the point, scaling
 * goes to the value, and refresh copies both into the ArcBase centre and radius.
 */
package org.valmebex.ui;

/**
 * Represents a circle object with linkable geometry features, specifically:
 * 1. A center point for it.
 * 2. A radius value for it.
 */
final class CircleRadiusValue extends ArcBase {
	private Point centerPoint;
	
	private ValueBase radiusValue;
	
	public CircleRadiusValue(Point centerPoint, ValueBase radiusValue) {
		this.centerPoint = centerPoint;
		this.radiusValue = radiusValue;
	}
	
	/**
	 * Handles querying values for the circle during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		// The property keys are "center" and "radius", each read with the current reference as its
		// default.
		this.centerPoint = propertyCollector.getRef("center", centerPoint);
		this.radiusValue = propertyCollector.getValue("radius", radiusValue);
	}

	/**
	 * Moves the center of the circle.
	 */
	@Override
	public void setPosition(double x, double y) {
		// Only the center point moves; the radius value is untouched.
		centerPoint.setPosition(x, y);
	}

	/**
	 * Scales the radius value by the given factor.
	 */
	@Override
	public void scale(final double factor) {
		// Scales the stored value with its sign; refresh takes the absolute value.
		radiusValue.setValue(radiusValue.getValue() * factor);
		// notifyChanged runs after the value is set, so it is raised with the new radius already
		// stored.
		notifyChanged();
	}
	
	/**
	 * Refreshes the properties of the circle.
	 */
	@Override
	public void refresh() {
		this.center = centerPoint.getPosition();
		// A negative value gives the same circle as its absolute value.
		this.radius = Math.abs(radiusValue.getValue());
	}
}
