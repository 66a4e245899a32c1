package org.valmebex.ui;

class SegmentPolygonFunction extends JobAction {

	public SegmentPolygonFunction() {
		super(Point.class, CurveFeature.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects a Point then a CurveFeature; other types fail the cast.
		return ActionSupport.resultArray(ShapeFactory.createSegmentPolygon((Point) values[0],
				(CurveFeature) values[1]));
	}

}
