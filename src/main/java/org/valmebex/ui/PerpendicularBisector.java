/*
 * Segment adapter for a perpendicular bisector, fed either by two points or by a line, whichever
 * constructor was used. update takes the midpoint of the two ends as start and turns the vector AB
 * a quarter turn to get end. readState restores all three references.
 */
package org.valmebex.ui;

/**
 * Perpendicular bisector of two points or of a line segment.
 * 
 */
final class PerpendicularBisector extends LineSegmentBase {
	public PerpendicularBisector(CurveFeature line) {
		this.line = line;
	}
	
	public PerpendicularBisector(Point pointA, Point pointB) {
		this.pointA = pointA;
		this.pointB = pointB;
	}
	
	private PointD startPoint() {
		// When a line is set it takes precedence over the two points.
		return line == null ? pointA.getPosition() : line.getFirstPoint();	
	}
	
	private PointD endPoint() {
		return line == null ? pointB.getPosition() : line.getLastPoint();	
	}

	@Override
	public void readState(PropertyCollector state) {
		// All three keys are read, so a stored line again takes precedence over stored points.
		pointA = state.getObject("pointA", pointA);
		pointB = state.getObject("pointB", pointB);
		line = state.getObject("line", line);
	}
	
	@Override
	public void update() {
		super.update();
		PointD ap = startPoint(), bp = endPoint();
		// Equal end points put start and end on the same midpoint, which gives a zero-length
		// segment.
		this.start = new PointD(ap.x + (bp.x - ap.x) / 2, ap.y + (bp.y - ap.y) / 2);
		// The end is the midpoint plus (dy, -dx), perpendicular to AB and as long as it. For
		// A=(0,0), B=(4,2): start (2,1), end (4,-3).
		this.end = new PointD(ap.x + (bp.x - ap.x) / 2 + (bp.y - ap.y), ap.y + (bp.y - ap.y) / 2 - (bp.x - ap.x));
	}
	
	/**
	 * Set only by the one-argument constructor; null selects the two-point form.
	 */
	private CurveFeature line;
	/**
	 * Used only while line is null; the line constructor leaves both null.
	 */
	private Point pointA, pointB;
}
