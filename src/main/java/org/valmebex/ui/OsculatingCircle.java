package org.valmebex.ui;

/**
 * Curvature circle of one point in a graph.
 * 
 */
final class OsculatingCircle extends ArcBase {
	public OsculatingCircle(Point point, FunctionGraph graph) {
		this.point = point;
		this.graph = graph;
	}

	@Override
	public void readState(PropertyCollector state) {
		graph = state.getObject("function", graph);
		point = state.getObject("points", point);
	}

	// The circle follows its graph and cannot be moved directly.
	@Override
	public void setPosition(double x, double y) {		
	}
	
	// The circle's size is fixed by the curvature and cannot be stretched.
	@Override
	public void scale(double factor) {
	}

	@Override
	public void update() {
		super.update();
		UnivariateFunction curve = graph.getFunction();
		double x = point.getPosition().x, y = curve.value(x);
		double m = curve.derivative().value(x);
		double ddy = curve.derivative().derivative().value(x);
		// Radius is (1+m²)^1.5 / |y''|. For y=x² at x=0: m=0, y''=2, radius 0.5. A zero second
		// derivative gives an infinite radius.
		radius = Math.abs(Math.pow(m * m + 1, 1.5) / ddy);
		// The centre lies on the normal, on the side given by the sign of y''. For y=x² at x=0 it
		// is (0, 0.5).
		center = new PointD(x - ((m * m + 1) / ddy) * m, y + (m * m + 1) / ddy);
	}
	
	private FunctionGraph graph;
	private Point point;
}
