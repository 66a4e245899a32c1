/*
 * Tool that passes a picked Point and a picked CurveFeature to ShapeFactory.createParallelLine and
 * returns the result as the result array.
 */
package org.valmebex.ui;

class ParallelLineTool extends JobAction {

	public ParallelLineTool() {
		super(Point.class, CurveFeature.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Point first, CurveFeature second; the order matches the constructor declaration.
		return StandardTools.resultArray(ShapeFactory.createParallelLine((Point) values[0],
				(CurveFeature) values[1]));
	}

}
