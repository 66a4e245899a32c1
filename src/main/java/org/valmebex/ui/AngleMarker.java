/*
 * Draws and hit-tests an arc that marks the angle at vertex B between the rays to A and C. The
 * three points come from an adapter that must be a ThreePointShape. Points are converted to screen
 * coordinates first, and one radius helper sizes the arc, the hit area and the label distance so
 * they stay consistent. Both draw and getLabelPosition turn the ray directions into a start angle
 * plus a non-negative sweep.
 */
package org.valmebex.ui;

/**
 * Renders a marked angle at point B between points A and C.
 */
public class AngleMarker extends MapFeature {
	
	public AngleMarker() {
		super(10);
		setColor(ColorConstants.COLOR_DARK_GREEN);
		setCaptionMode("value");
		setLineWidth(1.f);
	}
	
	private double radius(PointD a, PointD b, PointD c) {
		double r1 = Math.min(Geometry.distance(b, a), Geometry.distance(b, c));
		
		// Half the shorter arm, clamped between 37.5*scale and 75*scale; with scale 1 and arms 200
		// and 60, r1/2 = 30 is raised to 37.5.
		return Math.max(Math.min(75 * Construction.scale, r1 / 2.0), 75 * Construction.scale * .5);
	}
	
	private boolean containsPoint(double x, double y, CoordinateSystem cs) {
		PointD a = cs.toScreen(getPointA());
		PointD b = cs.toScreen(getPointB());
		PointD c = cs.toScreen(getPointC());
		double radstop = radius(a, b, c);
		PointD p = new PointD(x, y);
		
		// A hit must be closer to B than the arc radius and also pass the Geometry.isInside check
		// for C, B, A.
		return Geometry.distance(b, p) < radstop && Geometry.isInside(c, b, a, p);
	}
	
	@Override
	public double getValue() {
		return computeAngle();
	}
	
	@Override
	public double distanceAt(float x, float y, CoordinateSystem cs) {
		// Gives 0 inside the marked region and infinity elsewhere, so the feature is picked only
		// on a direct hit.
		return containsPoint(x, y, cs) ? 0 : Double.POSITIVE_INFINITY;
	}
	
	@Override
	public String describe(Construction c, int param) {
		String ret = null;
		
		// 0 gives the angle in degrees, and 1 and 2 give the same label text; any other value
		// returns null.
		switch (param) {
		case 0:
			ret = c.formatDegrees(getValue());
			break;
		case 1:
			ret = c.formatLabel(ResourceIds.angle);
			break;
		case 2:
			ret = c.formatLabel(ResourceIds.angle);
			break;
		}
		
		return ret;
	}

	public PointD getPointA() {
		// The adapter must be a ThreePointShape, otherwise the cast throws ClassCastException.
		return ((ThreePointShape) adapter).getPointA();
	}

	@Override
	public PointD getLabelPosition(String label, Tunable tunable, CoordinateSystem cs) {
		PointD pp1 = cs.toScreen(getPointA());
		PointD pp2 = cs.toScreen(getPointB());
		PointD pp3 = cs.toScreen(getPointC());
		double radius = radius(pp1, pp2, pp3);
		double doub = radius / 2.0;
		// The directions are negated and shifted by 90 exactly as in draw, so the label follows
		// the drawn arc.
		float a1 = (float) -Geometry.angle(pp2, pp1);
		float a2 = (float) -Geometry.angle(pp2, pp3);
		
		a1 += 90;
		a2 += 90;
		
		float sweep = a1 - a2;
		
		// Wraps the sweep into [0, 360): a1 = 30 and a2 = 300 give -270, which becomes 90.
		if (sweep < 0)
			sweep += 360;
		
		// label sits halfway along the arc
		float nudge = sweep / 2.f;
		// The bisector angle a2 + sweep/2 in radians; the label sits at half the arc radius along
		// it.
		float cardinal = (float) Math.toRadians(nudge + a2);
		double xcoor = pp2.x + (Math.cos(cardinal) * doub);
		double ycoor = pp2.y + (Math.sin(cardinal) * doub);
		
		return new PointD(xcoor, ycoor);
	}
	
	@Override
	public void draw(Construction c, CoordinateSystem cs, GeoCanvas canvas, Tunable tunable, boolean select) {
		PointD p1 = cs.toScreen(getPointA());
		PointD p2 = cs.toScreen(getPointB());
		PointD p3 = cs.toScreen(getPointC());

		float x = (float) p2.x;
		float y = (float) p2.y;
		float a1 = (float) -Geometry.angle(p2, p1);
		float a2 = (float) -Geometry.angle(p2, p3);
		
		a1 += 90;
		a2 += 90;
		
		float radius = (float) radius(p1, p2, p3);
		// Square box around the arc's circle, centred on B.
		DoubleRectangle dash = new DoubleRectangle(x - radius, y - radius, x + radius, y + radius);
		float sweep = a1 - a2;
		
		if (sweep < 0)
			sweep += 360;
		
		// All three passes share the same box and angles: a green pass with the tunable's current
		// stroke width, an optional translucent halo, then the final stroke in the feature colour.
		tunable.setColor(ColorConstants.COLOR_GREEN);
		tunable.update();
		tunable.setStrokeJoin(1);
		tunable.setStrokeCap(1);
		canvas.drawSymbolAligned(dash, a2, sweep, true, tunable);
		
		if (select) {
		float diameter = getLineWidth() * 2 * 2 * Construction.scale;

			tunable.setStrokeWidth(diameter);
			tunable.finish();
			tunable.setColor(getColor());
			tunable.setAlpha(160);
			canvas.drawSymbolAligned(dash, a2, sweep, true, tunable);
		}
		
		tunable.setStrokeWidth(getLineWidth() * Construction.scale);
		tunable.finish();
		tunable.setColor(getColor());
		canvas.drawSymbolAligned(dash, a2, sweep, true, tunable);
	}
	
	public double computeAngle() {
		// Uses model coordinates, unlike the drawing code, so the value does not depend on the
		// view.
		return Geometry.angle(getPointA(), getPointB(), getPointC());
	}
	
	public PointD getPointC() {
		return ((ThreePointShape) adapter).getPointC();
	}

	public PointD getPointB() {
		return ((ThreePointShape) adapter).getPointB();
	}
}
