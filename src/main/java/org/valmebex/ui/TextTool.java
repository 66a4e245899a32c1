/*
 * A tool that places a text feature at a PointD, with the string taken from an entered value.
 */
package org.valmebex.ui;

class TextTool extends JobAction {

	public TextTool() {
		super(PointD.class, StandardTools.ENTERED_VALUE);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects a PointD, then a String at values[1].
		return StandardTools.resultArray(ShapeFactory.createText((PointD) values[0],
				(String) values[1]));
	}

}
