package org.valmebex.ui;

class CentrePointFunction extends JobAction {

	public CentrePointFunction() {
		super(Segment.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects one Segment at values[0]; other types fail the cast.
		return ActionSupport.resultArray(ShapeFactory.createCentrePoint((Segment) values[0]));
	}

}
