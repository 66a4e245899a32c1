/*
 * Tool that joins two picked Points with ShapeFactory.createSegment and returns the result as the
 * result array.
 */
package org.valmebex.ui;

class SegmentTool extends JobAction {

	public SegmentTool() {
		super(Point.class, Point.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects two Points at values[0] and values[1], in constructor order.
		return StandardTools.resultArray(ShapeFactory.createSegment((Point) values[0],
				(Point) values[1]));
	}

}
