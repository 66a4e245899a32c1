package org.valmebex.ui;

/**
 * Point fixed on a line at an offset given by a value.
 */
final class LineOffsetPoint extends PointBase {
	private GeometryFeature line;

	private ValueBase offset;

	/**
	 * Creates a new line offset point.
	 */
	public LineOffsetPoint(final GeometryFeature line, final ValueBase offset) {
		this.line = line;
		this.offset = offset;
	}
	
	/**
	 * Called when the position may have been updated.
	 */
	@Override
	public void onPositionSet(PointD position) {
		// The drag is stored in the shared value, so anything reading that value follows; refresh
		// maps it back through line.pointAt.
		offset.setValue(line.distanceTo(position));
	}
		
	/**
	 * Handles querying values for the point during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		line = propertyCollector.getRef("line", line);
		offset = propertyCollector.getValue("offset", offset);
	}
	
	/**
	 * Refreshes the properties of the point.
	 */
	@Override
	public void refresh() {
		super.refresh();
		// Recomputed from the value on every refresh, never kept from a drag.
		this.position = new PointD(line.pointAt(offset.getValue())); 
	}
}
