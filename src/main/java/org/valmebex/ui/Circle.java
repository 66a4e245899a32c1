/*
 * Circle feature that reads centre, radius and angles from its ArcBase adapter. The parameter t
 * used by pointAt, distanceTo and draw is degrees past the start angle, and getSweep bounds it, so
 * hit testing, labels and drawing all work in the same range.
 */
package org.valmebex.ui;

import android.graphics.Color;

/**
 * A circle, arc, sector or semicircle ("Circle" in files). Its adapter is an ArcBase: centre,
 * radius, and the compass bearings from getStartAngle clockwise to getEndAngle (0 to 360 is the
 * whole circle). Plain circles and arcs are unfilled; initStyle fills a sector.
 */
public class Circle extends StyledFeature {

	/**
	 * Drawn black and unfilled, like the other curves.
	 */
	public Circle() {
		super(5);
		setColor(Color.BLACK);
		setFillColor(0);
	}

	/**
	 * Fills the shape with the outline colour; a filled arc is drawn as a sector.
	 */
	public final void initStyle() {
		updateFillColor();
	}

	/**
	 * The adapter must be an ArcBase, or every getter that goes through this cast fails with a
	 * ClassCastException.
	 */
	private ArcBase getArc() {
		return (ArcBase) getAdapter();
	}

	public final PointD getCenter() {
		return getArc().getPosition();
	}

	/**
	 * The same point as getCenter.
	 */
	public final PointD getAnchor() {
		return getCenter();
	}

	public final double getRadius() {
		return getArc().getRadius();
	}

	public double getValue() {
		return getRadius();
	}

	/**
	 * Degrees from the start bearing to the end bearing, clockwise, in (0, 360].
	 */
	private double getSweep() {
		double sweep = getArc().getEndAngle() - getArc().getStartAngle();
		// A sweep of exactly 360 is kept as is, and any 0 left after normalizing is returned as
		// 360, the whole circle.
		if (sweep > 360 || sweep <= 0) {
			sweep = Geometry.normalizeDegrees(sweep);
		}
		return sweep == 0 ? 360 : sweep;
	}

	private boolean isFullCircle() {
		return getSweep() >= 360;
	}

	/**
	 * The parameter is the bearing in degrees past the start angle, from 0 to the sweep.
	 */
	@Override
	public PointD getStart() {
		return new PointD(0, getSweep());
	}

	@Override
	public PointD pointAt(double t) {
		return Geometry.pointAtAngleAndDistance(getCenter(), getArc().getStartAngle() + t, getRadius());
	}

	/**
	 * The parameter of the arc point nearest to p; outside an arc, the nearer end.
	 */
	@Override
	public double distanceTo(PointD p) {
		double sweep = getSweep();
		// t is the bearing of p measured from the start angle.
		double t = Geometry.normalizeDegrees(Geometry.bearing(getCenter(), p) - getArc().getStartAngle());
		// For a 90 degree arc, t = 300 is 210 past the end and 60 before the start, so the start
		// (0) is chosen; t = 120 gives the end, 90.
		if (t <= sweep || isFullCircle()) {
			return t;
		}
		// Past the end: whichever end is closer in angle.
		return t - sweep < 360 - t ? sweep : 0;
	}

	/**
	 * Screen distance to the arc; 0 inside a filled circle or sector.
	 */
	@Override
	public double distanceAt(float x, float y, CoordinateSystem cs) {
		PointD center = getCenter();
		double radius = getRadius();
		// An invalid centre or a NaN radius makes the circle impossible to hit.
		if (center.isInvalid() || Double.isNaN(radius)) {
			return Double.POSITIVE_INFINITY;
		}
		PointD p = cs.toWorld(new PointD(x, y));
		double t = distanceTo(p);
		double sweep = getSweep();
		double inArc = Geometry.normalizeDegrees(Geometry.bearing(center, p) - getArc().getStartAngle());
		// A tap inside a filled full circle, or inside a sector's angle and radius, is a direct
		// hit.
		if (hasFill() && Geometry.distance(center, p) <= radius && (isFullCircle() || inArc <= sweep)) {
			return 0;
		}
		// Otherwise the distance is to the nearest arc point, found in world space by distanceTo
		// and measured in screen pixels.
		PointD nearest = cs.toScreen(pointAt(t));
		double d = Geometry.distance(nearest, new PointD(x, y));
		if (hasFill() && !isFullCircle()) {
			// The two radii bounding a sector.
			PointD c = cs.toScreen(center);
			d = Math.min(d, Math.min(Geometry.distanceToSegment(c, cs.toScreen(pointAt(0)), new PointD(x, y)),
					Geometry.distanceToSegment(c, cs.toScreen(pointAt(sweep)), new PointD(x, y))));
		}
		return d;
	}

	@Override
	public String describe(Construction cn, int kind) {
		switch (kind) {
			case 0:
				return cn.format(getValue());
			case 1:
				return cn.formatLabel(ResourceIds.circle);
			case 2:
				return cn.formatLabel(ResourceIds.radius);
		}
		return null;
	}

	@Override
	public PointD getLabelPosition(String text, Tunable paint, CoordinateSystem cs) {
		// The label sits at the middle of the arc, offset 5 pixels right and 5 up.
		PointD p = cs.toScreen(pointAt(getSweep() / 2));
		return p.isInvalid() ? null : new PointD(p.x + 5, p.y - 5);
	}

	/**
	 * The outline is sampled into the shared path, a sector running through the centre. The fill
	 * goes first, then the outline in the feature's style, then the selection at twice the width.
	 */
	@Override
	public void draw(Construction cons, CoordinateSystem cs, GeoCanvas canvas, Tunable paint, boolean isSelected) {
		PointD center = getCenter();
		double radius = getRadius();
		// Unlike distanceAt, this also skips an infinite radius, which cannot be sampled.
		if (center.isInvalid() || Double.isNaN(radius) || Double.isInfinite(radius)) {
			return;
		}
		float width = getLineWidth() * Construction.scale;
		double sweep = getSweep();
		boolean sector = hasFill() && !isFullCircle();
		// About 3 pixels per step on screen.
		double screenRadius = Math.abs(cs.scaleXToScreen(radius)) + Math.abs(cs.scaleYToScreen(radius));
		// For a radius that scales to 100 pixels on both axes, screenRadius is 200, and a full
		// sweep gives ceil(200 * 6.283 / 3) = 419 steps; the count is kept between 8 and 2000.
		int steps = (int) Math.max(8, Math.min(2000, Math.ceil(screenRadius * Math.toRadians(sweep) / 3)));
		PathBuilder path = MapFeature.SHARED_PATH;
		path.reset();
		// A sector's path starts at the centre, runs along the arc and closes back to the centre;
		// a plain arc starts at its first arc point and stays open.
		if (sector) {
			PointD c = cs.toScreen(center);
			path.moveTo((float) c.x, (float) c.y);
		}
		for (int i = 0; i <= steps; i++) {
			PointD p = cs.toScreen(pointAt(sweep * i / steps));
			if (i == 0 && !sector) {
				path.moveTo((float) p.x, (float) p.y);
			} else {
				path.lineTo((float) p.x, (float) p.y);
			}
		}
		if (sector) {
			path.close();
		}
		if (hasFill()) {
			paint.setColor(getFillColor());
			paint.update();
			path.draw(canvas, paint, null);
		}
		strokePath(path, canvas, paint, width, isSelected);
	}
}
