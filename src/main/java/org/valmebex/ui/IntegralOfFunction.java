package org.valmebex.ui;

final class IntegralOfFunction extends StyleBinder {
	private IntegerType baseFunction;

	public IntegralOfFunction(IntegerType baseFunction) {
		this.baseFunction = baseFunction;
	}

	@Override
	public void readFields(PropertyCollector properties) {
		this.baseFunction = (IntegerType)properties.getObject("baseFunction", this.baseFunction);
		super.readFields(properties);
	}
	
	@Override
	public void refresh() {
		// Rebuilds the shape from the current base function's arc length on every refresh, before
		// the superclass refresh runs.
		this.shape = RealFunction2.arcLength(this.baseFunction.getFunction());
		super.refresh();
	}
}
