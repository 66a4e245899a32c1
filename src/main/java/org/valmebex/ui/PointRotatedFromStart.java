/*
 * Point adapter placed by turning one point about another. refresh measures begin's angle and
 * distance from center, then rebuilds the position at that distance with the angle value
 * subtracted. update rebinds both points and the angle value when XML is read.
 */
package org.valmebex.ui;

/**
 * Represents a point rotated around a center from another point, by an angle.
 */
final class PointRotatedFromStart extends PointBase {
	/**
	 * Fixed pivot of the rotation.
	 */
	private Point center;
	
	/**
	 * The point being turned; its distance from center becomes the result's distance.
	 */
	private Point begin;
	
	/**
	 * Read again on every refresh, so a change to the value moves the point.
	 */
	private ValueBase angle;
	
	public PointRotatedFromStart(Point center, Point begin, ValueBase angle) {
		this.center = center;
		this.begin = begin;
		this.angle = angle;
	}
	
	/**
	 * Handles querying values for the point during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		this.center = propertyCollector.getRef("center", center);
		this.begin = propertyCollector.getRef("begin", begin);
		this.angle = propertyCollector.getValue("angle", angle);
	}
	
	/**
	 * Refreshes the properties of the point.
	 */
	@Override
	public void refresh() {
		super.refresh();
		PointD op = center.getPosition();
		// This local shadows the field, which is why the right-hand side uses this.begin.
		PointD begin = this.begin.getPosition();
		double beginAngle = Geometry.angle(op, begin);
		double c = Geometry.distance(op, begin);
		// begin is rotated around center by the negated angle value, keeping its distance.
		// Example: begin at angle 30 with value 10 ends at 20.
		this.position = Geometry.polarPoint(op, beginAngle - angle.getValue(), c);
	}
}
