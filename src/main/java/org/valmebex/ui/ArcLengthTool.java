package org.valmebex.ui;

class ArcLengthTool extends JobAction {

	public ArcLengthTool() {
		super(IntegerType.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects one IntegerType, as declared in the constructor, at values[0].
		return StandardTools.resultArray(ShapeFactory
				.createArcLength((IntegerType) values[0]));
	}

}
