/*
 * Turns one selected Line into ShapeFactory's slope triangle and returns it wrapped by
 * StandardTools.resultArray.
 */
package org.valmebex.ui;

class SlopeTool extends JobAction {

	public SlopeTool() {
		super(Line.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects one Line at values[0], as declared in the constructor.
		return StandardTools.resultArray(ShapeFactory.createSlopeTriangle((Line) values[0]));
	}

}
