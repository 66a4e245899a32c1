/*
 * Describes a parametric curve whose x and y functions come from two function graphs, over a
 * parameter interval set by two values. update reads all four sources, and each getter calls
 * ensureUpdated first, so results follow the current graphs and values.
 */
package org.valmebex.ui;

class ParametricCurve extends ParametricCurveBase {
	private double minT, maxT;
	private UnivariateFunction xFunction;
	private UnivariateFunction yFunction;
	private FunctionGraph functionX;
	private FunctionGraph functionY;
	private ValueBase startT, endT;
	
	public ParametricCurve(FunctionGraph a, FunctionGraph b, ValueBase startValue, ValueBase endValue) {
		functionX = a;
		functionY = b;
		startT = startValue;
		endT = endValue;
	}
	
	@Override
	public double getStartParameter() {
		ensureUpdated();
		return minT;
	}
	
	@Override
	public UnivariateFunction getXFunction() {
		ensureUpdated();
		// getXFunction gives the x polynomial and getYFunction the y polynomial, as in the
		// other curve adapters.
		return xFunction;
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		functionX = (FunctionGraph)props.readObject("functionX", functionX);
		functionY = (FunctionGraph)props.readObject("functionY", functionY);
		startT = props.readValue("startT", startT);
		endT = props.readValue("endT", endT);
	}
	
	@Override
	public double getEndParameter() {
		ensureUpdated();
		return maxT;
	}
	
	@Override
	public UnivariateFunction getYFunction() {
		ensureUpdated();
		return yFunction;
	}

	@Override
	public void update() {
		// The ends are sorted, so reversed inputs still give a valid interval: startT 3 and endT 1
		// yield minT 1 and maxT 3.
		minT = Math.min(startT.getValue(), endT.getValue());
		maxT = Math.max(startT.getValue(), endT.getValue());
		xFunction = functionX.getFunction();
		yFunction = functionY.getFunction();
	}
}
