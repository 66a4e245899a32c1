/*
 * Tool that passes a picked Point and a picked CurveFeature to ShapeFactory.createParabola and
 * returns the result as the result array.
 */
package org.valmebex.ui;

class ParabolaTool extends JobAction {

	public ParabolaTool() {
		super(Point.class, CurveFeature.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects a Point then a CurveFeature; other types fail the cast.
		return StandardTools.resultArray(ShapeFactory.createParabola((Point) values[0],
				(CurveFeature) values[1]));
	}

}
