package org.valmebex.ui;

import java.util.Iterator;
import java.util.List;

final class GeometryUtils {
	/**
	 * Gets the centroid for a list of points.
	 */
	@SuppressWarnings("unchecked")
	static PointD centroid(final List points) {
		// Collect the positions of the points.
		PointD[] pd = new PointD[points.size()];
		// The list must hold Point entities; callers holding PointD values use centroidOf instead.
		for(int i=0; i<pd.length; i++)
			pd[i] = ((Point)points.get(i)).getPosition();
		return centroidOf(pd);
	}
	
	/**
	 * Gets the centroid for an array of points.
	 */
	static PointD centroidOf(final PointD[] points) {
		return Geometry.centroid(points);
	}
	
	
	/**
	 * Scales the distances of points from a given origin.
	 */
	@SuppressWarnings("unchecked")
	static void scaleAround(final List points, PointD origin, double factor) {
		for(Iterator i=points.iterator();i.hasNext();) {
			Point point = (Point)i.next();
			PointD pos = point.getPosition();
			double dist = Geometry.distance(pos, origin);
			// Each point keeps its angle from origin while its distance is multiplied by factor.
			PointD tpos = Geometry.polarPoint(origin, Geometry.angle(origin, pos), dist * factor);
			point.setPosition(tpos.x, tpos.y);
		}
	}

	/**
	 * Moves points linearly so that the given origin ends up at (x, y).
	 */
	@SuppressWarnings("unchecked")
	static void translate(final List points, PointD origin, double x, double y) {
		// The offset is fixed before the loop, so points moving during it cannot change the
		// target.
		double offsetX = x - origin.x;
		double offsetY = y - origin.y;
		for(Iterator i=points.iterator();i.hasNext();) {
			Point point = (Point)i.next();
			PointD pos = point.getPosition();
			
			// Call the direct position setter if the shape is a consumer.
			if (point.getAdapter() instanceof PointConsumer) {
				// For CornerPair this stores x and y directly; its linked corners move only
				// through onPositionSet.
				PointConsumer consumer = (PointConsumer) point.getAdapter(); 
				consumer.accept(pos.x + offsetX, pos.y + offsetY);
			} else {
				point.setPosition(pos.x + offsetX, pos.y + offsetY);
			}
		}
	}
	
	/**
	 * Turns points about the origin by the given angle.
	 */
	@SuppressWarnings("unchecked")
	static void rotateAround(final List points, PointD origin, double angle) {
		for(Iterator i=points.iterator();i.hasNext();) {
			Point point = (Point)i.next();
			
			// Call the direct position setter if the shape is a consumer.
			PointD pos = Geometry.rotatePoint(origin, point.getPosition(), angle);
			if (point.getAdapter() instanceof PointConsumer) {
				PointConsumer consumer = (PointConsumer) point.getAdapter();
				consumer.accept(pos.x, pos.y);
			} else {
				point.setPosition(pos.x, pos.y);			
			}
		}
	}
}
