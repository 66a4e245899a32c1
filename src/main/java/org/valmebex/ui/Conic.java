/*
 * Conic feature whose coefficients come from the first branch of its ConicFitter adapter. The
 * adapter must also implement HasCenter, whose centre is the origin of the bearing parameter used
 * by pointAt, distanceTo and the label. Hit testing works from the implicit equation, and drawing
 * plots the two branches.
 */
package org.valmebex.ui;

import android.graphics.Color;

/**
 * A conic section ("Conic" in files): a*x^2 + 2b*x*y + c*y^2 + 2d*x + 2e*y + f = 0. Its adapter is
 * a ConicFitter, whose two envelopes are the branches y(x).
 */
public class Conic extends StyledFeature {

	/**
	 * Drawn black and unfilled, like the other curves.
	 */
	public Conic() {
		super(5);
		setColor(Color.BLACK);
		setFillColor(0);
	}

	private ConicFitter getConic() {
		return (ConicFitter) getAdapter();
	}

	/**
	 * The branch taken with +sqrt.
	 */
	public final UnivariateFunction getFirst() {
		return getConic().getOuterEnvelope();
	}

	/**
	 * The branch taken with -sqrt.
	 */
	public final UnivariateFunction getSecond() {
		return getConic().getInnerEnvelope();
	}

	/**
	 * @return the six coefficients a, b, c, d, e, f
	 */
	public final double[] getCoefficients() {
		// The first branch must be a CurveFunction, since the six coefficients are read from its
		// fields.
		CurveFunction f = (CurveFunction) getFirst();
		return new double[] { f.coefA, f.coefB, f.coefC, f.coefD, f.coefE, f.coefF };
	}

	private PointD getReference() {
		return ((HasCenter) getAdapter()).getCenter();
	}

	/**
	 * Q(p) for the coefficients k = a, b, c, d, e, f.
	 */
	private static double valueAt(double[] k, PointD p) {
		return k[0] * p.x * p.x + 2 * k[1] * p.x * p.y + k[2] * p.y * p.y + 2 * k[3] * p.x + 2 * k[4] * p.y + k[5];
	}

	/**
	 * The parameter is the bearing in degrees, seen from the centre that the adapter gives.
	 */
	@Override
	public PointD getStart() {
		return new PointD(0, 360);
	}

	/**
	 * The first point where the ray from the reference point at bearing t meets the conic.
	 */
	@Override
	public PointD pointAt(double t) {
		double[] k = getCoefficients();
		PointD p = getReference();
		// A bearing of 0 points along +y and 90 along +x, since ux uses the sine and uy the
		// cosine.
		double ux = Math.sin(Math.toRadians(t)), uy = Math.cos(Math.toRadians(t));
		// Conic along p + s*u: qa*s^2 + 2*qb*s + qc = 0.
		double qa = k[0] * ux * ux + 2 * k[1] * ux * uy + k[2] * uy * uy;
		double qb = k[0] * p.x * ux + k[1] * (p.x * uy + p.y * ux) + k[2] * p.y * uy + k[3] * ux + k[4] * uy;
		double qc = valueAt(k, p);
		double s;
		// With qa near zero the line meets the conic once, at s = -qc / (2qb).
		if (Geometry.isZero(qa)) {
			s = -qc / (2 * qb);
		} else {
			double disc = qb * qb - qa * qc;
			if (disc < 0) {
				return PointD.NAN;
			}
			double s1 = (-qb - Math.sqrt(disc)) / qa, s2 = (-qb + Math.sqrt(disc)) / qa;
			double lo = Math.min(s1, s2), hi = Math.max(s1, s2);
			// The nearest non-negative root is taken. For the unit circle about (0,0) at bearing
			// 0, qa = 1, qb = 0 and qc = -1, so the roots are -1 and 1 and the point is (0,1).
			s = lo >= 0 ? lo : hi;
		}
		// A negative s lies behind the reference point, so that bearing gives no point.
		return s >= 0 ? new PointD(p.x + s * ux, p.y + s * uy) : PointD.NAN;
	}

	@Override
	public double distanceTo(PointD p) {
		// Returns a bearing, the same parameter pointAt takes, not a distance.
		return Geometry.normalizeDegrees(Geometry.bearing(getReference(), p));
	}

	/**
	 * Screen distance, to first order: |Q(p)| / |grad Q(p)| in world units, scaled to the screen.
	 */
	@Override
	public double distanceAt(float x, float y, CoordinateSystem cs) {
		double[] k = getCoefficients();
		PointD p = cs.toWorld(new PointD(x, y));
		double gx = 2 * (k[0] * p.x + k[1] * p.y + k[3]);
		double gy = 2 * (k[1] * p.x + k[2] * p.y + k[4]);
		// For the unit circle at (2,0), Q = 3 and the gradient is (4,0), so d = 0.75 against a
		// true distance of 1.
		double d = Math.abs(valueAt(k, p)) / Math.hypot(gx, gy);
		// When Q and its gradient are both zero, d is 0/0, a NaN, which counts as no hit.
		if (Double.isNaN(d)) {
			return Double.POSITIVE_INFINITY;
		}
		// The world distance is turned into pixels with the mean of the two axis scales.
		return d * (Math.abs(cs.scaleXToScreen(1)) + Math.abs(cs.scaleYToScreen(1))) / 2;
	}

	/**
	 * Kind 0 is the equation.
	 */
	@Override
	public String describe(Construction cn, int kind) {
		switch (kind) {
			case 0:
				double[] k = getCoefficients();
				// The xy, x and y terms are doubled to match the equation's 2b, 2d and 2e.
				return new ExpressionBuilder(cn).appendTerm(k[0], "x\u00B2").appendTerm(2 * k[1], "xy")
						.appendTerm(k[2], "y\u00B2").appendTerm(2 * k[3], "x").appendTerm(2 * k[4], "y")
						.appendTerm(k[5], "").appendEquals().finish();
			case 1:
			case 2:
				return cn.formatLabel(ResourceIds.conic);
		}
		return null;
	}

	@Override
	public PointD getLabelPosition(String text, Tunable paint, CoordinateSystem cs) {
		// The label is placed where the ray at bearing 45 meets the conic, and is left out when it
		// does not meet it.
		PointD p = pointAt(45);
		return p.isInvalid() ? null : cs.toScreen(p);
	}

	/**
	 * Both branches are plotted across the screen and stroked.
	 */
	@Override
	public void draw(Construction cons, CoordinateSystem cs, GeoCanvas canvas, Tunable paint, boolean isSelected) {
		float width = getLineWidth() * Construction.scale;
		PathBuilder path = MapFeature.SHARED_PATH;
		for (UnivariateFunction branch : new UnivariateFunction[] { getFirst(), getSecond() }) {
			// A branch that drawFunctionCurve reports as not drawn is not stroked.
			if (!FunctionPlot.drawFunctionCurve(cs, canvas, width, branch, path, false)) {
				continue;
			}
			strokePath(path, canvas, paint, width, isSelected);
		}
	}
}
