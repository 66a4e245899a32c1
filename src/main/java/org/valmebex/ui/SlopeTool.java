package org.valmebex.ui;

class SlopeTool extends JobAction {

	public SlopeTool() {
		super(Angle.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects one Angle at values[0], as declared in the constructor.
		return StandardTools.resultArray(ShapeFactory.createPolylineWrapper((Angle) values[0]));
	}

}
