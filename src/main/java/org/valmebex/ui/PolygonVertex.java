package org.valmebex.ui;

/**
 * One of the vertices of a regular polygon, positioned by that polygon.
 */
class PolygonVertex extends PointBase {
	
	/**
	 * Linked regular polygon, updated before the position is read.
	 */
	private RegularPolygon polygon;

	/**
	 * Creates a default empty polygon vertex.
	 */
	public PolygonVertex() {
		// Starts at the origin so a position exists before a polygon attaches one.
		this.position = PointD.ZERO;
	}
	
	/* (non-Javadoc)
	 * @see org.valmebex.ui.PointBase#getPosition()
	 */
	@Override
	public PointD getPosition() {
		// A stale vertex asks its polygon to recompute, which calls attach with the new position;
		// polygon must be non-null here.
		if (!isComputed()) {
			polygon.update();
			ensureCurrent();
		}
		return this.position;
	}
	
	/**
	 * Handles querying values for the vertex during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		this.polygon = (RegularPolygon) propertyCollector.getObjectRef("polygon", polygon);
	}
	
	/**
	 * Attaches the vertex to a polygon and sets its position.
	 */
	void attach(RegularPolygon polygon, PointD position) {
		// The first polygon attached is kept; later ones are ignored and null never clears it.
		if (this.polygon == null && polygon != null)
			this.polygon = polygon;
		this.position = position;
		notifyChanged();
	}
	
	/**
	 * Indicates that the construction should keep a reference to this point.
	 */
	public boolean isIndependent() {
		// Always true.
		return true;
	}
}
