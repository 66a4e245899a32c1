package org.valmebex.ui;

/**
 * Represents a point located at the center between the two end points of a segment.
 */
final class SegmentCenter extends PointBase {
	private Segment segment;
	
	public SegmentCenter(Segment segment) {
		this.segment = segment;
	}
	
	/**
	 * Handles querying values for the point during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		this.segment = propertyCollector.getRef("segment", segment);
	}
	
	/**
	 * Refreshes the properties of the point.
	 */
	@Override
	public void refresh() {
		super.refresh();
		PointD cp1 = segment.getFirstPoint();
		PointD cp2 = segment.getLastPoint();
		// Recomputed from the segment ends on every refresh; this class does not override
		// onPositionSet, so it follows the segment.
		this.position = Geometry.midpoint(cp1, cp2);
	}
}
