/*
 * Tool that builds a point from two entered ValueBase items through
 * ShapeFactory.createCoordinatePoint and returns it as the result array.
 */
package org.valmebex.ui;

class PointAtPositionTool extends JobAction {

	public PointAtPositionTool() {
		super(StandardTools.ENTERED_VALUE);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Reads two ValueBase items, at values[0] and values[1].
		return StandardTools.resultArray(ShapeFactory.createCoordinatePoint(
				(ValueBase) values[0], (ValueBase) values[1]));
	}

}
