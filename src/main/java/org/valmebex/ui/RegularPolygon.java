package org.valmebex.ui;

import java.util.List;

/**
 * Regular polygon defined by two corner points and a number of corners.
 */
final class RegularPolygon extends PointArrayBase implements Rotatable, CornerAdjustable, Draggable {
	/**
	 * Number of corners used in the last refresh.
	 */
	private int sides;

	private PointD center;
	
	private PointD first;
	
	private PointD second;
	
	private ValueBase sidesCount;

	private List cornersList;
	
	/**
	 * Creates a regular polygon from a corner count and its list of corner points.
	 */
	public RegularPolygon(ValueBase sidesCount, List cornersList) {
		this.sidesCount = sidesCount;
		this.cornersList = cornersList;
		// A null list is accepted; a list with fewer than two corners throws, since the first two
		// define the polygon.
		if (this.cornersList != null && this.cornersList.size() < 2)
			throw new IllegalArgumentException("two corners expected.");
	}
	
	/**
	 * Returns the position of the vertex at specified index.
	 * The reference is based on the first point of the polygon.
	 */
	private PointD pointAt(int index) {
		// Needs center, first and sides from refresh. Rotates the first corner around center by
		// 360/sides per index; with 4 sides, index 2 sits 180 degrees from it.
		double a = Geometry.angle(center, first);
		double c = Geometry.distance(center, first);
		double step = 360.0 / sides;
		return Geometry.polarPoint(center, a+step*index, c);
	}
	
	/* (non-Javadoc)
	 * @see org.valmebex.ui.PointArrayBase#getPosition()
	 */
	@Override
	public PointD getPosition() {
		ensureCurrent();
		return center;
	}

	/**
	 * Moves the first two corners relative to the center.
	 */
	@Override
	public void rotateBy(final double factor) {
		// Only the first two corners move; the others are recomputed from them in refresh.
		PointD origin = getPosition();
		for(int i=0; i<2; i++) {
			Point point = (Point)cornersList.get(i);
			PointD oldPos = point.getPosition();
			PointD pos = Geometry.rotatePoint(origin, oldPos, factor);
			point.setPosition(pos.x, pos.y);
		}
		notifyChanged();
	}

	/**
	 * Loads the corner/sides values into this entity instance.
	 */
	@Override
	public void update(final PropertyCollector propertyCollector) {
		this.cornersList = propertyCollector.getRefList("cornersList", cornersList);
		this.sidesCount = propertyCollector.getValue("corners", sidesCount);
	}

	/* (non-Javadoc)
	 * @see org.valmebex.ui.Draggable#setPosition(double, double)
	 */
	@Override
	public void setPosition(double x, double y) {
		// Refresh first so center matches the current corners before the offset is taken.
		ensureCurrent();
		Point c1 = (Point)cornersList.get(0);
		Point c2 = (Point)cornersList.get(1);
		PointD p1 = c1.getPosition();
		PointD p2 = c2.getPosition();
		double offsetX = x - center.x;
		double offsetY = y - center.y;
		c1.setPosition(p1.x + offsetX, p1.y + offsetY);
		c2.setPosition(p2.x + offsetX, p2.y + offsetY);
		notifyChanged();
	}

	/**
	 * Corners from index 2 on get their position from this polygon and must re-read it.
	 */
	protected void notifyExtraCorners() {
		// Corners beyond the first two are positioned by this polygon.
		for(int i=2; i<cornersList.size(); i++) {
			Point corner = (Point)cornersList.get(i);
			DependencyNode shape = corner.getAdapter();
			shape.notifyChanged();
		}
	}

	/**
	 * Scales the shape around its center point.
	 */
	@Override
	public void scale(double factor) {
		// Only the first two corners are scaled; each keeps its angle around center while its
		// distance is multiplied by factor.
		ensureCurrent();
		for(int i=0; i<2; i++) {
			Point point = (Point)cornersList.get(i);
			PointD pos = point.getPosition();
			double distance = Geometry.distance(pos, center);
			PointD newPos = Geometry.polarPoint(center, Geometry.angle(center, pos), distance * factor);
			point.setPosition(newPos.x, newPos.y);
		}
		notifyChanged();
	}

	/* (non-Javadoc)
	 * @see org.valmebex.ui.CornerAdjustable#adjustCorners(org.valmebex.ui.Construction)
	 */
	@Override
	public void adjustCorners(Construction construction) {
		// The number of corners corresponds to the number of sides.
		int current = cornersList.size();
		// Rounding and the minimum of 2 match refresh, so the list ends at the count refresh
		// expects. Example: 4.6 gives 5; NaN rounds to 0 and becomes 2.
		int number = (int)Math.round(sidesCount.getValue());
		number = Math.max(2, number);
		
		if (current > number) {
			int count = current - number;
			
			// Pop off the list and remove from the construction.
			for(int j=0; j<count; j++) {
				// Corners are removed from the end, so the first two always stay; removed shapes
				// must be PolygonVertex.
				Point corner = (Point)cornersList.remove(cornersList.size() - 1);
				
				// Detach the vertex and this polygon from each other.
				PolygonVertex vertex = (PolygonVertex)corner.getAdapter();
				// Links are broken both ways before the point is queued for removal.
				vertex.removeDependency(this, construction);
				removeDependency(corner.getAdapter(), construction);
				
				// Remove it from the construction.
				construction.queueRemove(corner);
			}
			notifyChanged();
		} else if (current < number) {
			// Add default points until the count matches.
			for(; current<number; current++) {
				// New corners need PolygonVertex shapes, because refresh casts them.
				Point point = ShapeFactory.createDefaultPoint();
				cornersList.add(point);
				construction.queueAdd(point);
			}
			notifyChanged();
		}
	}

	/* (non-Javadoc)
	 * @see org.valmebex.ui.PointArrayBase#refresh()
	 */
	@Override
	public void refresh() {
		this.sides = Math.max(2, (int)Math.round(this.sidesCount.getValue()));
		if(cornersList.size()!=sides) {
			// While the list does not match sides, nothing is drawn until adjustCorners fixes the
			// count.
			super.setPointCount(0);
			return;
		}
		super.setPointCount(sides);
		// first, second and center must be set before pointAt, which reads all three.
		this.first = points[0] = ((Point)cornersList.get(0)).getPosition();
		this.second = points[1] = ((Point)cornersList.get(1)).getPosition();
		this.center = Geometry.polygonCenter(first, second, sides);
		// With 2 sides this loop is skipped.
		for(int i=2; i<sides; i++) {
			Point point = (Point)cornersList.get(i);
			PointD pos = points[i] = pointAt(i);
			PolygonVertex v = (PolygonVertex)point.getAdapter();
			v.attach(this, pos);
		}
	}

	/**
	 * Forces an update of the positions within the polygon.
	 */
	public void update() {
		// No-argument form used by PolygonVertex to recompute every vertex; separate from
		// update(PropertyCollector).
		ensureCurrent();
	}
}
