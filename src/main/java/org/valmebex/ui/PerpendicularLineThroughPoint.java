/*
 * Segment adapter that starts at the foot of the perpendicular from a point to a line and ends at
 * the point. update recomputes both ends from the current positions, and readState rebinds the two
 * references.
 */
package org.valmebex.ui;

/**
 * Segment from the projection of a point onto a line to the point itself.
 * 
 */
final class PerpendicularLineThroughPoint extends LineSegmentBase {
	public PerpendicularLineThroughPoint(Point point, CurveFeature line) {
		this.point = point;
		this.line = line;
	}
	
	@Override
	public void readState(PropertyCollector state) {
		point = state.getObject("point", point);
		line = state.getObject("line", line);
	}
	
	@Override
	public void update() {
		super.update();
		PointD pt = point.getPosition();
		// The start is the projection onto the line through its first and last point, so the
		// segment's length is the point's distance from that line.
		start = Geometry.projectOntoLine(line.getFirstPoint(), line.getLastPoint(), pt);
		// A point that lies on the line gives a zero-length segment, because its projection is the
		// point itself.
		end = pt;
	}

	private CurveFeature line;
	private Point point;
}
