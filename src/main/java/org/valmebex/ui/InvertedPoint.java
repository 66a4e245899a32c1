/*
 * Places this point at the inversion of another point in a circle, recomputed from the circle's
 * center and radius and the point's current position on each update.
 */
package org.valmebex.ui;

/**
 * A point inverted in a mirror circle.
 * 
 */
final class InvertedPoint extends PointBase {
	public InvertedPoint(Circle mirrorCircle, Point point) {
		this.mirrorCircle = mirrorCircle;
		this.point = point;
	}
	
	@Override
	public void readState(PropertyCollector state) {
		mirrorCircle = state.getObject("mirror", mirrorCircle);
		point = state.getObject("point", point);
	}
	
	@Override
	public void update() {
		super.update();
		position = Geometry.invertPoint(mirrorCircle.getCenter(), mirrorCircle.getRadius(), point.getPosition());
	}
	
	private Circle mirrorCircle;
	private Point point;
}
