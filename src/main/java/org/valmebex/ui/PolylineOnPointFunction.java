package org.valmebex.ui;

class PolylineOnPointFunction extends JobAction {

	public PolylineOnPointFunction() {
		super(Point.class, CurveFeature.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Point first, CurveFeature second; the order matches the constructor declaration.
		return ActionSupport.resultArray(ShapeFactory.createPolylineOnPoint((Point) values[0],
				(CurveFeature) values[1]));
	}

}
