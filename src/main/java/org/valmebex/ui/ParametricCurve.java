package org.valmebex.ui;

class ParametricCurve extends ParametricCurveBase {
	private double minT, maxT;
	private RealFunction2 xPolynomial;
	private RealFunction2 yPolynomial;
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
		// The width is the lower parameter bound, not a geometric width.
		ensureUpdated();
		return minT;
	}
	
	@Override
	public RealFunction2 getXFunction() {
		ensureUpdated();
		// The outer shape is the x polynomial and the inner shape is the y polynomial, as in the
		// other curve adapters.
		return xPolynomial;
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
	public RealFunction2 getYFunction() {
		ensureUpdated();
		return yPolynomial;
	}

	@Override
	public void update() {
		// Taking min and max keeps minT <= maxT even if the ends are reversed. For example, start
		// 5 and end 2 give the range 2 to 5.
		minT = Math.min(startT.getValue(), endT.getValue());
		maxT = Math.max(startT.getValue(), endT.getValue());
		xPolynomial = functionX.getFunction();
		yPolynomial = functionY.getFunction();
	}
}
