package org.valmebex.ui;

final class DerivativeOfFunction extends StyleBinder {
	private IntegerType baseFunction;

	public DerivativeOfFunction(IntegerType baseFunction) {
		this.baseFunction = baseFunction;
	}

	@Override
	public void readFields(PropertyCollector properties) {
		this.baseFunction = (IntegerType)properties.getObject("baseFunction", this.baseFunction);
		super.readFields(properties);
	}
	
	@Override
	public void refresh() {
		// Rebuilds the shape from the current base function on every refresh, before the
		// superclass refresh runs.
		this.shape = this.baseFunction.getFunction().antiderivative();
		super.refresh();
	}
}
