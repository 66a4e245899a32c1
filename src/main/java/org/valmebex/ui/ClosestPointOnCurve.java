package org.valmebex.ui;

final class ClosestPointOnCurve extends LineSegmentBase {
	private Point point;
	private LinePair curve;
	
	public ClosestPointOnCurve(Point point, LinePair curve) {
		this.point = point;
		this.curve = curve;
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		point = (Point)props.readObject("point", point);
		curve = (LinePair)props.readObject("curve", curve);
	}
	
	@Override
	public void update() {
		super.update();
		
		// The point's parameter on the curve sets where the line is split. The first two returned
		// points become the segment.
		double t = curve.distanceTo(point.getPosition());
		PointD[] args = Geometry.splitAt(curve.getLine(), curve.getOffset(), t);
		start = args[0];
		end = args[1];
	}
}
