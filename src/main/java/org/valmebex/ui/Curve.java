/*
 * Parametric curve feature evaluated through its adapter's x(t) and y(t) over the range getStart
 * returns; distanceTo, screenPoints and draw all sample that range at SAMPLES equal steps.
 */
package org.valmebex.ui;

/**
 * A parametric curve ("Curve" in files): (x(t), y(t)) for t from the adapter's getStartParameter to its
 * getEndParameter. The adapter is a ParametricCurveBase, whose getXFunction is x(t) and getYFunction y(t).
 */
public class Curve extends GeometryFeature {
	/**
	 * Steps per range, giving SAMPLES + 1 points with both ends included.
	 */
	private static final int SAMPLES = 400;

	public Curve() {
		super(5);
	}

	private ParametricCurveBase getCurve() {
		return (ParametricCurveBase) getAdapter();
	}

	/**
	 * x(t).
	 */
	public final UnivariateFunction getXFunction() {
		return getCurve().getXFunction();
	}

	/**
	 * y(t).
	 */
	public final UnivariateFunction getYFunction() {
		return getCurve().getYFunction();
	}

	@Override
	public PointD getStart() {
		return new PointD(getCurve().getStartParameter(), getCurve().getEndParameter());
	}

	@Override
	public PointD pointAt(double t) {
		return new PointD(getXFunction().value(t), getYFunction().value(t));
	}

	/**
	 * The parameter of the nearest curve point: the nearest of the sampled points, then refined by
	 * bisection around it.
	 */
	@Override
	public double distanceTo(PointD p) {
		PointD range = getStart();
		// For a range of 0 to 1, step is 0.0025 and 401 points are checked.
		double step = (range.y - range.x) / SAMPLES;
		double best = range.x, bestDist = Double.POSITIVE_INFINITY;
		for (int i = 0; i <= SAMPLES; i++) {
			double t = range.x + i * step;
			double d = Geometry.distance(pointAt(t), p);
			// Only a strictly smaller distance wins, so a NaN point never does and ties keep the
			// smaller t.
			if (d < bestDist) {
				bestDist = d;
				best = t;
			}
		}
		// Each of the 30 rounds halves step and tries best minus and plus step, clamped to the
		// range, moving only on improvement; the last step is the first one divided by 2^30.
		for (int i = 0; i < 30; i++) {
			step /= 2;
			double lo = Math.max(range.x, best - step), hi = Math.min(range.y, best + step);
			double dLo = Geometry.distance(pointAt(lo), p), dHi = Geometry.distance(pointAt(hi), p);
			if (dLo < bestDist) {
				best = lo;
				bestDist = dLo;
			}
			if (dHi < bestDist) {
				best = hi;
				bestDist = dHi;
			}
		}
		return best;
	}

	/**
	 * The curve's points at SAMPLES equal steps of t, on the screen.
	 */
	private PointD[] screenPoints(CoordinateSystem cs) {
		PointD range = getStart();
		PointD[] points = new PointD[SAMPLES + 1];
		for (int i = 0; i <= SAMPLES; i++)
			points[i] = cs.toScreen(pointAt(range.x + (range.y - range.x) * i / SAMPLES));
		return points;
	}

	@Override
	public double distanceAt(float x, float y, CoordinateSystem cs) {
		return distanceToPath(new PointD(x, y), screenPoints(cs));
	}

	@Override
	public String describe(Construction cn, int kind) {
		switch (kind) {
			case 1:
			case 2:
				// Kinds 1 and 2 give the label; kind 0 has no value and returns null.
				return cn.formatLabel(ResourceIds.curve);
		}
		return null;
	}

	@Override
	public PointD getLabelPosition(String text, Tunable paint, CoordinateSystem cs) {
		PointD range = getStart();
		// The label sits at the curve point for the middle parameter, and is left out if that
		// point is undefined.
		PointD p = pointAt((range.x + range.y) / 2);
		return p.isInvalid() ? null : cs.toScreen(p);
	}

	/**
	 * The curve is sampled into the shared path, broken where it is undefined, and stroked.
	 */
	@Override
	public void draw(Construction cons, CoordinateSystem cs, GeoCanvas canvas, Tunable paint, boolean isSelected) {
		if (getStart().isInvalid()) {
			return;
		}
		float width = getLineWidth() * Construction.scale;
		PathBuilder path = MapFeature.SHARED_PATH;
		path.reset();
		boolean open = false;
		for (PointD p : screenPoints(cs)) {
			// An undefined point ends the current piece, so the next valid point starts a new
			// piece instead of bridging the gap.
			if (p.isInvalid()) {
				open = false;
			} else if (open) {
				path.lineTo((float) p.x, (float) p.y);
			} else {
				path.moveTo((float) p.x, (float) p.y);
				open = true;
			}
		}
		strokePath(path, canvas, paint, width, isSelected);
	}
}
