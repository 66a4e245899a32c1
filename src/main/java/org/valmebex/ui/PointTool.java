/*
 * Places a point at a tap unless one already exists there; pointAt decides what kind of point to
 * make and is shared with JobTool.
 */
package org.valmebex.ui;

import java.util.List;

public class PointTool extends MapTool {
	/**
	 * With justCheckPoints set, an existing point at the tap is returned without being added
	 * again. Otherwise, two geometry features at the tap yield their intersection and exactly one
	 * yields a point on its graph. In every other case, including an intersection that comes back
	 * null, the result is a free point at the grid-snapped tap position. The new point is added
	 * and selected.
	 */
	@SuppressWarnings("unchecked")
	public static Point pointAt(final Construction construction,
			final float screenX, final float screenY,
			final boolean justCheckPoints) {
		final CoordinateSystem vp = construction.getViewport();
		Point result = null;
		if (justCheckPoints) {
			Point pt = (Point) construction.findObject(screenX, screenY,
					Point.class);
			if (pt != null)
				return pt;
		}
		final List<GeometryFeature> geometryObjects = (List) construction
				.findObjects(screenX, screenY, GeometryFeature.class, 2);
		final PointD ptdWorld = new PointD(vp.screenToX(screenX), vp
				.screenToY(screenY));
		final PointD ptd = construction.snapToGrid(ptdWorld);
		if (geometryObjects.size() != 2
				|| (result = IntersectionTool.intersect(construction,
						geometryObjects.get(0), geometryObjects.get(1), screenX,
						screenY)) == null) {
			if (geometryObjects.size() == 1
					&& geometryObjects.get(0).distanceTo(
							new PointD(vp.screenToX(screenX), vp
									.screenToY(screenY))) != Double.NaN) {
				result = ShapeFactory.createPointOnGraph(geometryObjects.get(0),
						vp.screenToX(screenX), vp.screenToY(screenY));
			} else
				result = ShapeFactory.createPointFromGeo(ptd);
		}
		construction.addObjectAndRepaint(result);
		construction.selectObject(result);
		return result;
	}

	public PointTool(final Construction construction, final ToolList toolList) {
		super(construction, toolList);
	}

	@Override
	public String getToolName() {
		return getMap().formatLabel(ResourceIds.pointExplaination);
	}

	@Override
	public boolean onTap(final float screenX, final float screenY) {
		final Construction c = getMap();
		if (c.findObject(screenX, screenY, Point.class) == null)
			return pointAt(c, screenX, screenY, false) != null;
		return false;
	}
}
