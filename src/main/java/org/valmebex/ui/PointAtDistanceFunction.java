package org.valmebex.ui;

class PointAtDistanceFunction extends JobAction {

	public PointAtDistanceFunction() {
		super(GeometryFeature.class, ActionSupport.ownerClass);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects a GeometryFeature, then a ValueBase at values[1].
		return ActionSupport.resultArray(ShapeFactory.createPointAtDistance(
				(GeometryFeature) values[0], (ValueBase) values[1]));
	}

}
