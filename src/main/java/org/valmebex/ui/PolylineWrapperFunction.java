package org.valmebex.ui;

class PolylineWrapperFunction extends JobAction {

	public PolylineWrapperFunction() {
		super(Angle.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects one Angle at values[0], as declared in the constructor.
		return ActionSupport.resultArray(ShapeFactory.createPolylineWrapper((Angle) values[0]));
	}

}
