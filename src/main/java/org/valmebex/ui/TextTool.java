package org.valmebex.ui;

class TextTool extends JobAction {

	public TextTool() {
		super(PointD.class, ToolRegistry2.ownerClass);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects a PointD, then a String at values[1].
		return ToolRegistry2.resultArray(ShapeFactory.createLabelledPoint((PointD) values[0],
				(String) values[1]));
	}

}
