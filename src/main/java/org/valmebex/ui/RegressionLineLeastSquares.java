/*
 * Segment adapter over a list of points. update copies each point's position into vertices and
 * sets start and end to the two extremes that Geometry.extremes finds. getPosition reports the
 * centroid of those vertices, and setPosition moves every point relative to that centroid. The
 * points list is the only input, and readFields replaces it from XML.
 */
package org.valmebex.ui;

import java.util.List;

final class RegressionLineLeastSquares extends LineSegmentBase implements Draggable {
	/**
	 * Cache of the point positions, rebuilt by update; getPosition depends on it being current.
	 */
	private PointD[] vertices;
	/**
	 * Raw List whose elements update casts to Point.
	 */
	private List points;
	
	public RegressionLineLeastSquares(Point... args) {
		if(args != null)
			points = ListUtils.listOf(args);
	}
	
	@Override
	public PointD getPosition() {
		// The centroid comes from the cached vertices, so they are refreshed first.
		ensureUpdated();
		return GeometryUtils.centroidOf(vertices);
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		points = props.readList("points", points);
	}
	
	@Override
	public void setPosition(double x, double y) {
		// The reference centroid comes from getPosition and is computed before any point moves.
		GeometryUtils.translate(points, getPosition(), x, y);
	}
	
	@Override
	public void update() {
		super.update();
		
		final int count = points.size();
		
		// The array is allocated again whenever the point count differs from its length.
		if(vertices == null || vertices.length != count)
			vertices = new PointD[count];
		
		for(int i = 0; i < count; i++)
			vertices[i] = ((Point)points.get(i)).getPosition();
		
		// The two returned extremes of the vertices become the segment's start and end.
		final PointD[] args = Geometry.extremes(vertices);
		start = args[0];
		end = args[1];
	}
}
