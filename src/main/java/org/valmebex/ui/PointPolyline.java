/*
 * A polyline through a list of Points. update sizes the inherited points array to the list and
 * copies each point's current position into it, in list order. Moving, rotating and scaling change
 * the listed points about the cached centroid and then invalidate.
 */
package org.valmebex.ui;

import java.util.List;

class PointPolyline extends PointArrayBase implements Rotatable, Transformable, Draggable {
	private List pointList;
	
	public PointPolyline(Point... args) {
		// A null argument leaves the list null until readFields supplies one.
		if(args != null)
			pointList = ListUtils.listOf(args);
	}
	
	@Override
	public PointD getCenter() {
		ensureUpdated();
		return GeometryUtils.centroidOf(points);
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		pointList = props.readList("points", pointList);
	}
	
	@Override
	public void setPosition(double x, double y) {
		GeometryUtils.translate(pointList, getCenter(), x, y);
		invalidate();
	}
	
	@Override
	public void rotateBy(double angle) {
		GeometryUtils.rotateAround(pointList, getCenter(), angle);
		invalidate();
	}
	
	@Override
	public void scale(double value) {
		GeometryUtils.scaleAround(pointList, getCenter(), value);
		invalidate();
	}
	
	@Override
	public void update() {
		setPointCount(pointList.size());
		
		for(int i = 0; i < points.length; i++) {
			points[i] = ((Point)pointList.get(i)).getPosition();
		}
	}
}
