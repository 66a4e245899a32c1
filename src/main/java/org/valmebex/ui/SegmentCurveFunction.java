package org.valmebex.ui;

class SegmentCurveFunction extends JobAction {

	public SegmentCurveFunction() {
		super(Point.class, Point.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects two Points at values[0] and values[1], in constructor order.
		return ActionSupport.resultArray(ShapeFactory.createSegmentCurve((Point) values[0],
				(Point) values[1]));
	}

}
