package org.valmebex.ui;

import java.util.List;

class PointPolyline extends PointArrayBase implements Rotatable, Transformable, Draggable {
	private List points2;
	
	public PointPolyline(Point... args) {
		// Null args leave the list unset until readFields supplies one.
		if(args != null)
			points2 = ListUtils.listOf(args);
	}
	
	@Override
	public PointD getCenter() {
		ensureUpdated();
		return GeometryUtils.centroidOf(points);
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		points2 = props.readList("points", points2);
	}
	
	@Override
	public void setPosition(double x, double y) {
		GeometryUtils.translate(points2, getCenter(), x, y);
		// Invalidating makes the next update recopy the moved positions.
		invalidate();
	}
	
	@Override
	public void rotateBy(double angle) {
		GeometryUtils.rotateAround(points2, getCenter(), angle);
		invalidate();
	}
	
	@Override
	public void scale(double value) {
		GeometryUtils.scaleAround(points2, getCenter(), value);
		invalidate();
	}
	
	@Override
	public void update() {
		// This sizes the base points array to the list before the positions are copied.
		setPointCount(points2.size());
		
		for(int i = 0; i < points.length; i++) {
			points[i] = ((Point)points2.get(i)).getPosition();
		}
	}
}
