package org.valmebex.ui;

final class ConicTangentPoint extends LineSegmentBase {
	private Point point;
	private Polygon conic;
	private int tangentIndex;
	
	public ConicTangentPoint(Polygon conic, Point point, int tangentIndex) {
		this.point = point;
		this.conic = conic;
		this.tangentIndex = tangentIndex;
	}

	@Override
	public void readFields(PropertyCollector props) {
		point = (Point)props.readObject("point", point);
		conic = (Polygon)props.readObject("conic", conic);
		tangentIndex = Integer.valueOf(props.readInt("whichTangent", tangentIndex));
	}

	@Override
	public void update() {
		// The two boundary points nearest to the point decide which segment is produced.
		final PointD[] nearestPoints = Geometry.nearestPoints(conic.getBoundary(), point.getPosition());
		
		start = point.getPosition();
		
		// A signed area below 1e-6, including any negative area, means the chord between the two
		// nearest points is used. Otherwise tangentIndex picks the end point on the conic.
		if(Geometry.signedArea(start, nearestPoints[0], nearestPoints[1]) < 1e-6) {
			start = nearestPoints[0];
			end = nearestPoints[1];
		}
		else
			end = Geometry.pointOnConic(conic, nearestPoints[0], nearestPoints[1], tangentIndex);
	}
}
