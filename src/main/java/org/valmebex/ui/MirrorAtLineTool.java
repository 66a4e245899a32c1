/*
 * Tool that reflects a picked Point at a picked CurveFeature through ShapeFactory and returns the
 * new object through StandardTools.resultArray.
 */
package org.valmebex.ui;

class MirrorAtLineTool extends JobAction {

	public MirrorAtLineTool() {
		super(Point.class, CurveFeature.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects a Point then a CurveFeature, in the constructor's declared order.
		return StandardTools.resultArray(ShapeFactory.createPointReflectedAtLine((Point) values[0],
				(CurveFeature) values[1]));
	}

}
