package org.valmebex.ui;

class HighlightedLabelFunction extends JobAction {

	public HighlightedLabelFunction() {
		super(IntegerType.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects one IntegerType, as declared in the constructor, at values[0].
		return ActionSupport.resultArray(ShapeFactory
				.createHighlightedLabel((IntegerType) values[0]));
	}

}
