/*
 * Function adapter whose shape is the arc-length function of another FunctionGraph, recomputed
 * from that graph on each refresh.
 */
package org.valmebex.ui;

final class ArcLengthOfFunction extends FunctionAdapter {
	private FunctionGraph baseFunction;

	public ArcLengthOfFunction(FunctionGraph baseFunction) {
		this.baseFunction = baseFunction;
	}

	@Override
	public void readFields(PropertyCollector properties) {
		// The base function is read before the superclass fields, with the current base function
		// passed as the default.
		this.baseFunction = (FunctionGraph)properties.getObject("baseFunction", this.baseFunction);
		super.readFields(properties);
	}
	
	@Override
	public void refresh() {
		// Rebuilds the shape from the current base function's arc length on every refresh, before
		// the superclass refresh runs.
		this.shape = UnivariateFunction.arcLength(this.baseFunction.getFunction());
		super.refresh();
	}
}
