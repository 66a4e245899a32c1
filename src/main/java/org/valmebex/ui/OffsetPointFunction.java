package org.valmebex.ui;

class OffsetPointFunction extends JobAction {

	public OffsetPointFunction() {
		super(Point.class, CurveFeature.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects a Point then a CurveFeature, in the constructor's declared order.
		return ActionSupport.resultArray(ShapeFactory.createOffsetPoint((Point) values[0],
				(CurveFeature) values[1]));
	}

}
