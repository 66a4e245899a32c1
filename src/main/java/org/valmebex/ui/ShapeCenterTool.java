/*
 * Tool that passes one picked Segment to ShapeFactory.createCentrePoint and returns the result.
 */
package org.valmebex.ui;

class ShapeCenterTool extends JobAction {

	public ShapeCenterTool() {
		super(Segment.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects one Segment at values[0]; other types fail the cast.
		return StandardTools.resultArray(ShapeFactory.createCentrePoint((Segment) values[0]));
	}

}
