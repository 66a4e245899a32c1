package org.valmebex.ui;

class LabelledPointFunction extends JobAction {

	public LabelledPointFunction() {
		super(PointD.class, ActionSupport.ownerClass);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects a PointD, then a String at values[1].
		return ActionSupport.resultArray(ShapeFactory.createLabelledPoint((PointD) values[0],
				(String) values[1]));
	}

}
