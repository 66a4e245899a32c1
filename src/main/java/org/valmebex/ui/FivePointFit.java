/*
 * Fits a conic through the current positions of five Point objects. update copies their positions
 * into the inherited points array in a, b, c, d, e order and then runs ConicFitter.update on them.
 * Rotating, moving and scaling act on the five points themselves, about the centroid of the cached
 * positions.
 */
package org.valmebex.ui;

import java.util.Arrays;

final class FivePointFit extends ConicFitter {
	private Point a, b, e, d, c;
	
	public FivePointFit(Point a, Point b, Point c, Point d, Point e) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
		this.e = e;
	}
	
	@Override
	public PointD getCenter() {
		ensureUpdated();
		return GeometryUtils.centroidOf(points);
	}
	
	@Override
	public void rotateBy(double angle) {
		// getCenter is evaluated once, before any point moves, so all five rotate about the same
		// center.
		GeometryUtils.rotateAround(Arrays.asList(new Point[]{a, b, c, d, e}), getCenter(), angle);
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		a = props.readObject("a", a);
		b = props.readObject("b", b);
		c = props.readObject("c", c);
		d = props.readObject("d", d);
		e = props.readObject("e", e);
	}
	
	@Override
	public void setPosition(double x, double y) {
		GeometryUtils.translate(ListUtils.listOf(new Point[]{a, b, c, d, e}), getCenter(), x, y);
	}
	
	@Override
	public void scale(double scale) {
		GeometryUtils.scaleAround(Arrays.asList(new Point[]{a, b, c, d, e}), getCenter(), scale);
	}
	
	@Override
	public void update() {
		setPointCount(5);
		points[0] = a.getPosition();
		points[1] = b.getPosition();
		points[2] = c.getPosition();
		points[3] = d.getPosition();
		points[4] = e.getPosition();
		
		// Runs only after all five slots are filled, so the parent sees this update's positions.
		super.update();
	}
}
