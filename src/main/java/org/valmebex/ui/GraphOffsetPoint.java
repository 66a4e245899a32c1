package org.valmebex.ui;

/**
 * Represents a point located on a graph, based on an offset along it.
 */
final class GraphOffsetPoint extends PointBase implements Steppable {
	private double offset;

	protected GeometryFeature graph;

	public GraphOffsetPoint(final GeometryFeature graph, double offsetX, double offsetY) {
		// With a null graph no position is set and offset stays 0; step, refresh and onPositionSet
		// all dereference graph.
		if (graph != null) {
			this.graph = graph;
			updatePosition(new PointD(offsetX, offsetY));
		}
	}
	
	double getOffset() {
		return offset;
	}
	
	void setOffset(double offset) {
		this.offset = offset;
		notifyChanged();
	}
	
	/**
	 * Called when the position may have been updated.
	 */
	@Override
	public void onPositionSet(PointD position) {
		offset = graph.distanceTo(position);
		notifyChanged();
	}

	/**
	 * Handles querying values for the point during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		graph = propertyCollector.getRef("graph", graph);
		offset = propertyCollector.getDouble("offset", offset);
	}
	
	/* (non-Javadoc)
	 * @see org.valmebex.ui.Steppable#step(float)
	 */
	@Override
	public boolean step(float delta) {
		// Range has not yet been set?
		PointD range = graph.getStart();
		if (range.isInvalid()) {
			return false;
		}

		// Check for a range that can be controlled
		double begin = range.x;
		// range.x is the start and range.y the end; a zero delta or an empty range leaves the
		// offset alone and reports no step.
		double delta2 = range.y - range.x;
		if (delta == 0 || delta2 == 0) {
			return false;
		}
		
		// Move the offset along the range (start, end)
		offset = ((offset - begin)/delta2 + 1.0F / delta / 10.0) % 1 * delta2 + begin;
		
		// Trigger an update on the point's position.
		notifyChanged();
		return true;
	}

	/**
	 * Refreshes the properties of the point.
	 */
	@Override
	public void refresh() {
		super.refresh();
		this.position = graph.pointAt(offset); 
	}
}
