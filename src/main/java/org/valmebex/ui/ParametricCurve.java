package org.valmebex.ui;

class ParametricCurve extends DualCurveBase {
	private double minT, maxT;
	private RealFunction2 xPolynomial;
	private RealFunction2 yPolynomial;
	private IntegerType functionX;
	private IntegerType functionY;
	private ValueBase startT, endT;
	
	public ParametricCurve(IntegerType a, IntegerType b, ValueBase startValue, ValueBase endValue) {
		functionX = a;
		functionY = b;
		startT = startValue;
		endT = endValue;
	}
	
	@Override
	public double getWidth() {
		// The width is the lower parameter bound, not a geometric width.
		ensureUpdated();
		return minT;
	}
	
	@Override
	public RealFunction2 getOuterShape() {
		ensureUpdated();
		// The outer shape is the x polynomial and the inner shape is the y polynomial, as in the
		// other curve adapters.
		return xPolynomial;
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		functionX = (IntegerType)props.readObject("functionX", functionX);
		functionY = (IntegerType)props.readObject("functionY", functionY);
		startT = props.readValue("startT", startT);
		endT = props.readValue("endT", endT);
	}
	
	@Override
	public double getHeight() {
		ensureUpdated();
		return maxT;
	}
	
	@Override
	public RealFunction2 getInnerShape() {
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
