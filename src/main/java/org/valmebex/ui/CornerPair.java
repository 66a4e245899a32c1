package org.valmebex.ui;

/**
 * A corner linked to two other corners that follow it when it is moved.
 */
class CornerPair extends PointBase implements PointConsumer {
	/**
	 * Draggable <= CornerPair
	 */
	protected Point leftCorner;
	
	/**
	 * Draggable <= CornerPair
	 */
	protected Point rightCorner;
	
	/**
	 * Location of the corner.
	 */
	protected double x, y;

	/**
	 * Creates a default corner at a given location.
	 */
	public CornerPair(double x, double y) {
		// x and y are the stored location; refresh turns them into position, and update reads them
		// from storage.
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Moves the corner to the given position.
	 */
	@Override
	public void accept(double left, double top) {
		// Moves only this corner; the linked corners follow only through onPositionSet.
		x = left;
		y = top;
		notifyChanged();
	}
	
	/**
	 * Called when the corner has been moved; moves the linked corners along.
	 */
	@Override
	public void onPositionSet(PointD position) {
		// leftCorner and rightCorner must be set, and both of their shapes must be CornerPair, or
		// this throws.
		PointD position2;
		CornerPair left = (CornerPair)leftCorner.getAdapter();
		CornerPair right = (CornerPair)rightCorner.getAdapter();
		// All three positions are read before any field is written, so guide and offsets use the
		// layout before the move.
		PointD lp = left.getPosition();
		PointD rp = right.getPosition();
		PointD op = getPosition();
		PointD guide = Geometry.reflectThrough(op, Geometry.midpoint(lp, rp));
		
		// Each linked corner is first shifted by the same offset as this corner, then adjusted by
		// projectOnto against guide.
		PointD ncp = new PointD(position.x + (lp.x - op.x), position.y + (lp.y - op.y));
		PointD s2 = new PointD(position.x + (rp.x - op.x), position.y + (rp.y - op.y));

		position2 = Geometry.lineIntersection(guide, lp, position, ncp); 
		s2 = Geometry.lineIntersection(guide, rp, position, s2);

		// Fields are written directly and each corner is notified on its own.
		this.x = position.x; this.y = position.y; notifyChanged();
		left.x = position2.x; left.y = position2.y; left.notifyChanged();
		right.x = s2.x; right.y = s2.y; right.notifyChanged();
	}
	
	/**
	 * Handles querying values for the corner during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		this.leftCorner = propertyCollector.getRef("leftCorner", leftCorner);
		this.rightCorner = propertyCollector.getRef("rightCorner", rightCorner);
		this.x = propertyCollector.getDouble("x", x);
		this.y = propertyCollector.getDouble("y", y);
	}

	/**
	 * Fills in the initial corners of the pair.
	 */
	void setCorners(Point left, Point right) {
		this.leftCorner = left;
		this.rightCorner = right;
	}
	
	/**
	 * Refreshes the properties of the corner object.
	 */
	@Override
	public void refresh() {
		super.refresh();
		this.position = new PointD(x, y); 
	}
}
