/*
 * Replaces the shape with the antiderivative of the base graph's function on each refresh, before
 * the inherited refresh runs; "baseFunction" is the property that readFields saves and restores.
 */
package org.valmebex.ui;

final class IntegralOfFunction extends FunctionAdapter {
	private FunctionGraph baseFunction;

	public IntegralOfFunction(FunctionGraph baseFunction) {
		this.baseFunction = baseFunction;
	}

	@Override
	public void readFields(PropertyCollector properties) {
		this.baseFunction = (FunctionGraph)properties.getObject("baseFunction", this.baseFunction);
		super.readFields(properties);
	}
	
	@Override
	public void refresh() {
		this.shape = this.baseFunction.getFunction().antiderivative();
		super.refresh();
	}
}
