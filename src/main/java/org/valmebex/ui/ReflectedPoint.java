/*
 * Places this point at the mirror image of another point across the line through a curve feature's
 * first and last points, recomputed on each update.
 */
package org.valmebex.ui;

/**
 * A point reflected in a mirror line.
 * 
 */
final class ReflectedPoint extends PointBase {
	public ReflectedPoint(Point offsetPoint, CurveFeature mirrorLine) {
		this.point = offsetPoint;
		this.mirrorLine = mirrorLine;
	}
	
	@Override
	public void readState(PropertyCollector state) {
		point = state.getObject("point", point);
		mirrorLine = state.getObject("mirror", mirrorLine);
	}
	
	@Override
	public void update() {
		super.update();
		position = Geometry.mirrorAcrossLine(mirrorLine.getFirstPoint(), mirrorLine.getLastPoint(), point.getPosition());
	}

	private Point point;
	private CurveFeature mirrorLine;
}
