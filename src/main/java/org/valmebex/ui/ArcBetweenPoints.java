package org.valmebex.ui;

/**
 * Arc from the third to the first point, on the side that contains the direction of the second point.
 */
final class ArcBetweenPoints extends CircleThroughThreePoints {
	public ArcBetweenPoints(Point pointA, Point pointB, Point pointC) {
		super(pointA, pointB, pointC);
	}
	
	/**
	 * Refreshes the properties of the arc.
	 */
	@Override
	public void refresh() {
		super.refresh();
		PointD aPos = pointA.getPosition();
		PointD bPos = pointB.getPosition();
		PointD cPos = pointC.getPosition();
		this.startAngle = Geometry.angle(center, cPos);
		this.endAngle = Geometry.angle(center, aPos);
		double bAngle = Geometry.angle(center, bPos);
		
		// Fix for angle values out of range.
		if (this.endAngle < this.startAngle)
			this.endAngle += 360;
		if (bAngle < this.startAngle)
			bAngle += 360;
		if (this.endAngle < bAngle) {
			double t = this.endAngle;
			this.endAngle = this.startAngle;
			this.startAngle = t;
		}
	}
}
