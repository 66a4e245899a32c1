package org.valmebex.ui;

class CoordinatePointFunction extends JobAction {

	public CoordinatePointFunction() {
		super(ActionSupport.ownerClass);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Reads two ValueBase items, at values[0] and values[1].
		return ActionSupport.resultArray(ShapeFactory.createCoordinatePoint(
				(ValueBase) values[0], (ValueBase) values[1]));
	}

}
