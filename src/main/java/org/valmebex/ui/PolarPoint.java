package org.valmebex.ui;

/**
 * Represents a polar point linked to another point and a value label.
 */
final class PolarPoint extends PointBase {
	private Point center;
	
	private ValueBase length;
	
	private double angle;

	public PolarPoint(Point center, ValueBase length) {
		this.center = center;
		this.length = length;
		// Default angle of 90 until a drag or stored angle replaces it.
		this.angle = 90;
	}
	
	/**
	 * Updates the angle to point towards the given position.
	 */
	@Override
	public void onPositionSet(PointD position) {
		// Only the angle follows the drag; the distance stays the length value, so the point moves
		// on a circle around center.
		angle = Geometry.angle(center.getPosition(), position);
		notifyChanged();
	}

	/**
	 * Handles querying values for the polar point during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		this.center = propertyCollector.getRef("center", center);
		this.length = propertyCollector.getValue("length", length);
		this.angle = propertyCollector.getDouble("angle", angle);
	}

	/**
	 * Refreshes the properties of the point.
	 */
	@Override
	public void refresh() {
		super.refresh();
		this.position = Geometry.polarPoint(center.getPosition(), angle, length.getValue()); 
	}
}
