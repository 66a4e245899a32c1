/*
 * Places this point at the reflection of one point through another, recomputed from both points'
 * current positions on each update.
 */
package org.valmebex.ui;

/**
 * A point reflected in another point.
 * 
 */
final class PointReflection extends PointBase {
	public PointReflection(Point offsetPoint, Point mirrorPoint) {
		this.point = offsetPoint;
		this.mirrorPoint = mirrorPoint;
	}
	
	@Override
	public void readState(PropertyCollector state) {
		point = state.getObject("point", point);
		mirrorPoint = state.getObject("mirror", mirrorPoint);
	}
	
	@Override
	public void update() {
		super.update();
		position = Geometry.reflectThrough(point.getPosition(), mirrorPoint.getPosition());
	}

	private Point point;
	private Point mirrorPoint;
}
