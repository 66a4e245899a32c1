package org.valmebex.ui;

/**
 * Moves like CornerPair, but both linked corners must have RotatingCornerPair shapes or the casts
 * throw ClassCastException.
 */
final class RotatingCornerPair extends CornerPair implements PointConsumer {
	/**
	 * Called when the corner has been moved; moves the linked corners along.
	 */
	@Override
	public void onPositionSet(PointD position) {
		PointD position2;
		RotatingCornerPair left = (RotatingCornerPair)leftCorner.getAdapter();
		RotatingCornerPair right = (RotatingCornerPair)rightCorner.getAdapter();
		PointD lp = left.getPosition();
		PointD rp = right.getPosition();
		PointD op = getPosition();
		PointD guide = Geometry.reflectThrough(op, Geometry.midpoint(lp, rp));
		
		PointD s2 = new PointD(position.x + (rp.x - op.x), position.y + (rp.y - op.y));

		// The moved corner is taken along its side towards rp onto the diagonal through guide, so
		// the corners stay a square.
		position = Geometry.lineIntersection(guide, op, position, s2);
		PointD ncp = new PointD(position.x + (lp.x - op.x), position.y + (lp.y - op.y));
		position2 = Geometry.lineIntersection(guide, lp, position, ncp); 
		s2 = Geometry.lineIntersection(guide, rp, position, s2);

		this.x = position.x; this.y = position.y; notifyChanged();
		left.x = position2.x; left.y = position2.y; left.notifyChanged();
		right.x = s2.x; right.y = s2.y; right.notifyChanged();
	}
	
	/**
	 * Creates a rotating corner pair at the origin.
	 */
	protected RotatingCornerPair() {
		// Starts at the origin with no linked corners; setCorners or update must run before the
		// first onPositionSet.
		super(0, 0);
	}	
}
