/*
 * Holds a segment as two points and reports its midpoint as its position. Rotate, scale, move and
 * stretch all act on the two points about that midpoint. update copies the point positions into
 * the inherited start and end after the superclass has updated.
 */
package org.valmebex.ui;

/**
 * Line segment between two points.
 * 
 */
final class LineThroughTwoPoints extends LineSegmentBase implements Rotatable, Scalable, Draggable {
	public LineThroughTwoPoints(Point pointA, Point pointB) {
		this.pointA = pointA;
		this.pointB = pointB;
	}

	public PointD midpoint() {
		return Geometry.midpoint(pointA.getPosition(), pointB.getPosition());
	}

	@Override
	public PointD getPosition() {
		return midpoint();
	}

	/**
	 * Turns both ends about the midpoint by the angle.
	 */
	@Override
	public void rotateBy(double angle) {
		GeometryUtils.rotateAround(ListUtils.listOf(pointA, pointB), midpoint(), angle);
		invalidate();
	}

	@Override
	public void scale(double factor) {
		// Scaling is about the midpoint, so the midpoint stays where it is.
		PointD midpoint = midpoint();
		PointD pta = Geometry.scalePoint(midpoint, pointA.getPosition(), factor),
				ptb = Geometry.scalePoint(midpoint, pointB.getPosition(), factor);
		pointA.setPosition(pta.x, pta.y);
		pointB.setPosition(ptb.x, ptb.y);
		invalidate();
	}

	@Override
	public void readState(PropertyCollector state) {
		// Reads the two ends under the keys pointA and pointB.
		pointA = state.getObject("pointA", pointA);
		pointB = state.getObject("pointB", pointB);
	}
	
	Point[] getPoints() {
		// A new array on each call, holding the same Point objects.
		Point[] points = new Point[2];
		points[0] = pointA;
		points[1] = pointB;
		return points;
	}

	@Override
	public void setPosition(double x, double y) {
		PointD midpoint = midpoint();
		// Moves the midpoint to (x, y) rather than by (x, y). Midpoint (1,1) with translate(3,5)
		// shifts both points by (2,4). An invalid midpoint leaves the points unchanged.
		if (!midpoint.isInvalid()) {
			double deltaX = x - midpoint.x, deltaY = y - midpoint.y;
			PointD ap = pointA.getPosition(), bp = pointB.getPosition();
			pointA.setPosition(ap.x + deltaX, ap.y + deltaY);
			pointB.setPosition(bp.x + deltaX, bp.y + deltaY);
		}
	}
	
	public void stretch(double magnitude) {
		PointD midpoint = midpoint();
		PointD ap = pointA.getPosition(), bp = pointB.getPosition();
		// Magnitude 2 doubles the length about the midpoint, 0 collapses both points onto it, and
		// a negative value swaps the ends.
		pointA.setPosition(midpoint.x + magnitude * (ap.x - midpoint.x), midpoint.y + magnitude * (ap.y - midpoint.y));
		// For midpoint (0,0), ends (1,0) and (-1,0), and magnitude 3, the ends become (3,0) and
		// (-3,0).
		pointB.setPosition(midpoint.x + magnitude * (bp.x - midpoint.x), midpoint.y + magnitude * (bp.y - midpoint.y));
		invalidate();
	}
	
	@Override
	public void update() {
		super.update();
		// These are set after super.update, so these assignments, and not any made there, are what
		// start and end hold.
		start = pointA.getPosition();
		end = pointB.getPosition();
	}

	/**
	 * The Point objects are kept as passed, not copied, so moving them here moves them for every
	 * other holder too.
	 */
	private Point pointA, pointB;
}
