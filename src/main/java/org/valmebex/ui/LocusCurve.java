/*
 * Builds the locus as two cubic splines over the offset parameter. update moves the changer point
 * to 51 evenly spaced offsets between the start and end values and records where curvePoint lands
 * at each one. It then restores the changer's offset. getXFunction and getYFunction call
 * ensureUpdated before returning the splines.
 */
package org.valmebex.ui;

/**
 * Traces the locus of the position of another point as the offset point moves along a graph.
 * 
 */
final class LocusCurve extends ParametricCurveBase {
	
	public LocusCurve(Point changer, Point curvePoint, ValueBase startT, ValueBase endT) {
		this.changer = changer;
		this.curvePoint = curvePoint;
		this.startT = startT;
		this.endT = endT;
	}
	
	/**
	 * Requires the changer's adapter to be a GraphOffsetPoint; update calls this only after
	 * currentParam has confirmed it.
	 */
	private void setParam(double parameter) {
		((GraphOffsetPoint) changer.getAdapter()).setOffset(parameter);
	}
	
	private double currentParam() {
		DependencyNode adapter = changer.getAdapter();
		if (adapter instanceof GraphOffsetPoint) {
			return ((GraphOffsetPoint) adapter).getOffset();
		}
		// NaN signals that the changer cannot be moved along a graph.
		return Double.NaN;
	}

	@Override
	public final double getStartParameter() {
		// Taking the min here and the max in getEndParameter makes the order of startT and endT
		// irrelevant.
		return Math.min(startT.getValue(), endT.getValue());
	}

	@Override
	public final UnivariateFunction getXFunction() {
		ensureUpdated();
		return xSpline;
	}
	
	@Override
	public void readState(PropertyCollector state) {
		changer = (Point) state.getObject("changer", changer);
		curvePoint = (Point) state.getObject("curvePoint", curvePoint);
		startT = state.getValueRef("startT", startT);
		endT = state.getValueRef("endT", endT);
	}

	@Override
	public final double getEndParameter() {
		return Math.max(startT.getValue(), endT.getValue());
	}

	@Override
	public final UnivariateFunction getYFunction() {
		ensureUpdated();
		return ySpline;
	}

	@Override
	public final void update() {
		double start = getStartParameter(), end = getEndParameter();
		double[] xc = new double[51], yc = new double[51];
		double[] x = new double[51], y = new double[51];
		
		double current = currentParam();
		// When the changer is not a GraphOffsetPoint, nothing is sampled and the splines are
		// fitted to the untouched zero-filled arrays.
		if (!Double.isNaN(current)) {
			for (int i=0; i <= 50; i++) {
				// 51 samples give 50 equal steps; with start 0 and end 10 the samples are 0, 0.2,
				// 0.4 and so on up to 10.
				double param = start + ((end-start) * ((double) i / 50));
				setParam(param);
				PointD pt = curvePoint.getPosition();
				y[i] = param;
				x[i] = param;
				xc[i] = pt.x;
				yc[i] = pt.y;
			}
			// Restores the changer so that tracing leaves it where it was.
			setParam(current);
		}
		
		xSpline.interpolate(x, xc);
		ySpline.interpolate(y, yc);
	}

	private ValueBase startT, endT;
	private Point changer, curvePoint;
	private CubicSpline xSpline = CubicSpline.create(51);
	private CubicSpline ySpline = CubicSpline.create(51);
}
