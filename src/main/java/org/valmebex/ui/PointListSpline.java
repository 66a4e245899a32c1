/*
 * Builds a smooth curve through a list of Points by interpolating x and y with two separate cubic
 * splines over the parameter range 0 to 1. The knots are spaced evenly by list index. Rotating,
 * moving and scaling change the listed points about their centroid and then invalidate, so the
 * next function getter rebuilds the splines from the new positions.
 */
package org.valmebex.ui;

import java.util.List;

final class PointListSpline extends ParametricCurveBase implements Rotatable, Transformable, Draggable {
	private CubicSpline xSpline, ySpline;
	private int knotCount;
	private List points;
	
	public PointListSpline(List points) {
		this.points = points;
	}
	
	@Override
	public double getStartParameter() {
		return 0;
	}
	
	@Override
	public UnivariateFunction getXFunction() {
		ensureUpdated();
		// getXFunction gives the x spline and getYFunction the y spline.
		return xSpline;
	}
	
	@Override
	public PointD getCenter() {
		// Computed directly from the listed points, so it does not wait for an update.
		return GeometryUtils.centroid(points);
	}
	
	@Override
	public void rotateBy(double angle) {
		GeometryUtils.rotateAround(points, getCenter(), angle);
		invalidate();
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		points = props.readList("points", points);
	}
	
	@Override
	public void setPosition(double x, double y) {
		GeometryUtils.translate(points, getCenter(), x, y);
		invalidate();
	}
	
	@Override
	public double getEndParameter() {
		return 1;
	}
	
	@Override
	public UnivariateFunction getYFunction() {
		ensureUpdated();
		return ySpline;
	}
	
	@Override
	public void scale(double scale) {
		GeometryUtils.scaleAround(points, getCenter(), scale);
		invalidate();
	}

	@Override
	public void update() {
		final int count = points.size();
		
		// Both splines are created on the first update and again when the point count changes,
		// sized to the point count at that time.
		if(xSpline == null || count != knotCount) {
			knotCount = count;
			xSpline = CubicSpline.create(count);
			ySpline = CubicSpline.create(count);
		}
		
		double[] pa = new double[count];
		double[] pb = new double[count];
		double[] xv = new double[count];
		double[] yv = new double[count];
		
		for(int i = 0; i < count; i++) {
			PointD pt = ((Point)points.get(i)).getPosition();
			// Index i maps to i / (count - 1), so five points give 0, 0.25, 0.5, 0.75 and 1. A
			// single point gives 0.0 / 0, which is NaN.
			double param = (double)i / (count - 1);
			
			pa[i] = pb[i] = param;
			xv[i] = pt.x;
			yv[i] = pt.y;
		}
		
		xSpline.interpolate(pa, xv);
		ySpline.interpolate(pb, yv);
	}
}
