/*
 * Represents the graph of a one-variable function held by the feature's adapter, with points on it
 * parametrised by x. pointAt evaluates the function at t, distanceTo gives back x, and getStart
 * packs the visible x range into a PointD. Hit testing and drawing both convert through the given
 * CoordinateSystem, and FunctionPlot does the sampling for drawing.
 */
package org.valmebex.ui;

/**
 * The graph of a function y = f(x) ("Function" in files). Its adapter is a FunctionAdapter whose shape
 * is f.
 */
public class FunctionGraph extends GeometryFeature {
	/** Pixels to each side of a tap that the hit test samples. */
	private static final int REACH = 10;

	public FunctionGraph() {
		super(5);
	}

	public UnivariateFunction getFunction() {
		return ((FunctionAdapter) getAdapter()).getShape();
	}

	/**
	 * The graph has no ends: a point on it (GraphOffsetPoint) steps through the x range that the
	 * sheet shows.
	 */
	@Override
	public PointD getStart() {
		Construction c = Construction.getCurrent();
		CoordinateSystem cs = c.getViewport();
		// Here x holds the world x at the left screen edge and y the world x at the right edge; it
		// is a range, not a point.
		return new PointD(cs.screenToX(0), cs.screenToX(c.getDisplayWidth()));
	}

	@Override
	public PointD pointAt(double t) {
		return new PointD(t, getFunction().value(t));
	}

	/**
	 * The parameter of a point on the graph is its x.
	 */
	@Override
	public double distanceTo(PointD p) {
		return p.x;
	}

	/**
	 * Screen distance from the tap to the graph sampled over the pixels beside it.
	 */
	@Override
	public double distanceAt(float x, float y, CoordinateSystem cs) {
		UnivariateFunction f = getFunction();
		PointD[] points = new PointD[2 * REACH + 1];
		// This takes 21 samples, one per pixel from x-10 to x+10, each turned into world x,
		// evaluated and mapped back to screen y.
		for (int dx = -REACH; dx <= REACH; dx++)
			points[dx + REACH] = new PointD(x + dx, cs.yToScreen(f.value(cs.screenToX(x + dx))));
		return distanceToPath(new PointD(x, y), points);
	}

	@Override
	public String describe(Construction cn, int kind) {
		switch (kind) {
			case 0:
				return getFunction().toString();
			case 1:
			case 2:
				return cn.formatLabel(ResourceIds.function);
		}
		return null;
	}

	@Override
	public void draw(Construction cons, CoordinateSystem cs, GeoCanvas canvas, Tunable paint, boolean isSelected) {
		float width = getLineWidth() * Construction.scale;
		PathBuilder path = MapFeature.SHARED_PATH;
		// When nothing is defined on screen, the shared path stays empty and stroking is skipped.
		if (!FunctionPlot.drawFunctionCurve(cs, canvas, width, getFunction(), path, false)) {
			return;
		}
		strokePath(path, canvas, paint, width, isSelected);
	}
}
