package org.valmebex.ui;

class PointAtPositionTool extends JobAction {

	public PointAtPositionTool() {
		super(ToolRegistry2.ownerClass);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Reads two ValueBase items, at values[0] and values[1].
		return ToolRegistry2.resultArray(ShapeFactory.createCoordinatePoint(
				(ValueBase) values[0], (ValueBase) values[1]));
	}

}
