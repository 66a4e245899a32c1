/*
 * Tool that passes a picked GeometryFeature and an entered value to
 * ShapeFactory.createPointAtDistance and returns the new point as the result array.
 */
package org.valmebex.ui;

class OffsetPointTool extends JobAction {

	public OffsetPointTool() {
		super(GeometryFeature.class, StandardTools.ENTERED_VALUE);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects a GeometryFeature, then a ValueBase at values[1].
		return StandardTools.resultArray(ShapeFactory.createPointAtDistance(
				(GeometryFeature) values[0], (ValueBase) values[1]));
	}

}
