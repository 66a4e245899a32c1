/*
 * Segment adapter that runs parallel to a given line and starts at a given point. refresh copies
 * the line's first-to-last vector so that it starts at the point. getPosition and setPosition act
 * on the point alone, so a drag moves the point and the segment follows at the next refresh.
 * update rebinds both references when XML is read.
 */
package org.valmebex.ui;

/**
 * A line through a point, parallel to a given line.
 */
final class ParallelLineThroughPoint extends LineSegmentBase implements Draggable {
	/**
	 * Gives the direction; only its first and last points are read.
	 */
	private CurveFeature line;
	/**
	 * The point the segment starts at.
	 */
	private Point point;

	public ParallelLineThroughPoint(CurveFeature line, Point point) {
		this.line = line;
		this.point = point;
	}
	
	/**
	 * Returns the position of the point the line passes through.
	 */
	@Override
	public PointD getPosition() {
		return point.getPosition();
	}

	/**
	 * Handles querying values for the line during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		line = propertyCollector.getRef("line", line);
		point = propertyCollector.getRef("point", point);
	}

	/**
	 * Moving this line moves only the point; the direction still comes from the other line.
	 */
	@Override
	public void setPosition(double x, double y) {
		point.setPosition(x, y);
	}
	
	/**
	 * Refreshes the properties of the line.
	 */
	@Override
	public void refresh() {
		super.refresh();
		PointD origin = point.getPosition();
		PointD lineFirst = line.getFirstPoint();
		PointD lineLast = line.getLastPoint();
		// The start is the through point; a line whose two ends coincide makes end equal to start,
		// which gives a zero-length segment.
		this.start = origin;
		// The end is the line's last point shifted by origin minus the line's first point, keeping
		// direction and length. Example: line (0,0)–(2,1) through point (5,5) ends at (7,6).
		this.end = new PointD(lineLast.x+(origin.x-lineFirst.x), lineLast.y+(origin.y-lineFirst.y));
	}
}
