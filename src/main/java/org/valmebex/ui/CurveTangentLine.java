/*
 * A segment whose ends are the first two points Geometry.splitAt returns for the curve's x and y
 * functions. splitAt is given the value that curve.distanceTo computes for the point's position,
 * and update recomputes both ends after the base update.
 */
package org.valmebex.ui;

final class CurveTangentLine extends LineSegmentBase {
	private Point point;
	private Curve curve;
	
	public CurveTangentLine(Point point, Curve curve) {
		this.point = point;
		this.curve = curve;
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		point = props.readObject("point", point);
		curve = props.readObject("curve", curve);
	}
	
	@Override
	public void update() {
		super.update();
		
		// The point's parameter on the curve sets where the line is split. The first two returned
		// points become the segment.
		double t = curve.distanceTo(point.getPosition());
		PointD[] args = Geometry.splitAt(curve.getXFunction(), curve.getYFunction(), t);
		start = args[0];
		end = args[1];
	}
}
