/*
 * Segment adapter from a Point towards a Conic: update rebuilds both ends from the conic's
 * coefficients and the point's current position, and tangentIndex chooses which end is taken when
 * the point is off the conic.
 */
package org.valmebex.ui;

final class ConicTangentLine extends LineSegmentBase {
	private Point point;
	private Conic conic;
	private int tangentIndex;
	
	public ConicTangentLine(Conic conic, Point point, int tangentIndex) {
		this.point = point;
		this.conic = conic;
		this.tangentIndex = tangentIndex;
	}

	@Override
	public void readFields(PropertyCollector props) {
		point = props.readObject("point", point);
		conic = props.readObject("conic", conic);
		// The index is stored under the key "whichTangent".
		tangentIndex = props.readInt("whichTangent", tangentIndex);
	}

	@Override
	public void update() {
		// The two boundary points nearest to the point decide which segment is produced.
		final PointD[] nearestPoints = Geometry.nearestPoints(conic.getCoefficients(), point.getPosition());
		
		// start is set first so the area test below can use it, and it is replaced only in the
		// on-conic case.
		start = point.getPosition();
		
		// An area below 1e-6 (the point lies on its polar line, so on the conic) means the polar
		// line itself is the tangent. Otherwise tangentIndex picks the end point on the conic.
		if(Math.abs(Geometry.signedArea(start, nearestPoints[0], nearestPoints[1])) < 1e-6) {
			start = nearestPoints[0];
			end = nearestPoints[1];
		}
		else
			end = Geometry.intersectPolygonSegment(conic, nearestPoints[0], nearestPoints[1], tangentIndex);
	}
}
