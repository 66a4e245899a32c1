package org.valmebex.ui;

import java.util.List;

/**
 * Represents a polyline shape consisting of potentially many line segments.
 */
final class PolylinePoints extends PointArrayBase implements Draggable {
	/**
	 * Centroid of the polyline points.
	 */
	private PointD center;
	
	/**
	 * List of invidivual points within the polyline.
	 */
	private List pointList;
	
	/**
	 * The list holds PointD values, not Point entities, and must support set for dragging.
	 */
	public PolylinePoints(List pointList) {
		this.pointList = pointList;
	}
	
	/**
	 * Returns the position of the polyline.
	 */
	@Override
	public PointD getPosition() {
		ensureCurrent();
		return center;
	}
	
	/**
	 * Handles querying values for the polyline during XML deserialization.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		this.pointList = propertyCollector.getList("points", pointList);
	}

	/* (non-Javadoc)
	 * @see org.valmebex.ui.Draggable#setPosition(double, double)
	 */
	@Override
	public void setPosition(double x, double y) {
		// getPosition refreshes first, so the offset is measured from the current centroid.
		PointD oldPos = getPosition();
		double offsetX = x - oldPos.x;
		double offsetY = y - oldPos.y;
		for(int i=0;i<pointList.size();i++) {
			PointD pos = (PointD)pointList.get(i);
			// Every point is replaced by a new PointD shifted by the same offset.
			pointList.set(i,new PointD(pos.x+offsetX, pos.y+offsetY));
		}
		notifyChanged();
	}
	
	/**
	 * Refreshes the properties of the polyline shape.
	 */
	@Override
	public void refresh() {
		// The array is resized to the list length before copying; the centroid is computed from
		// that array.
		super.setPointCount(pointList.size());
		for(int i = 0;i<pointList.size();i++)
			points[i] = (PointD)pointList.get(i);
		center = GeometryUtils.centroidOf(points);
	}

}
