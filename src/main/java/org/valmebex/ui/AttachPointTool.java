/*
 * Two-tap tool whose only state is the chosen point: the first tap stores a free point, and the
 * second rebinds it to a GraphOffsetPoint on a line or curve under the finger, then clears the
 * state. dependsOn walks the dependency graph so the point is never attached to an object built
 * from it, which would make a cycle.
 */
package org.valmebex.ui;

import java.util.List;

/**
 * Tap a free point, then a line or curve: the point gets the adapter of a point on that object
 * (as ShapeFactory.createPointOnGraph makes it), keeping its name and the objects built on it.
 */
public class AttachPointTool extends MapTool {

    /**
     * Null while waiting for the first tap; otherwise it is the free point awaiting a target.
     */
    private Point point;

    public AttachPointTool(Construction construction, ToolList toolList) {
        super(construction, toolList);
    }

    @Override
    public String getToolName() {
        return getMap().formatLabel(ResourceIds.attachExplaination);
    }

    @Override
    public void reset() {
        point = null;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        reset();
    }

    @Override
    public boolean accepts(MapFeature feature) {
        return feature == point;
    }

    @Override
    public boolean onTap(float screenX, float screenY) {
        Construction map = getMap();
        if (point == null) {
            MapFeature hit = map.findObject(screenX, screenY, Point.class);
            // Only a draggable point given by its coordinates is free.
            if (hit == null || !hit.isEnabled() || !(hit.getAdapter() instanceof CoordinatePoint)) {
                return false;
            }
            point = (Point) hit;
            map.selectObject(point);
            return true;
        }
        // Candidates are tried in the order findObjects gives them, and the first one not built
        // from the point wins; if every candidate is built from it, the tap is ignored and the
        // point stays pending.
        for (GeometryFeature graph : (List<GeometryFeature>) map.findObjects(screenX, screenY, GeometryFeature.class, 2)) {
            if (!dependsOn(graph.getAdapter(), point.getAdapter())) {
                PointD position = point.getPosition();
                // The new adapter is built from the point's current position, and the same Point
                // object keeps its place in the construction.
                point.setAdapter(new GraphOffsetPoint(graph, position.x, position.y));
                point = null;
                map.selectObject(null);
                map.repaint();
                return true;
            }
        }
        return false;
    }

    /** True if node is made, directly or not, from input: then the point cannot go on it. */
    private static boolean dependsOn(DependencyNode node, DependencyNode input) {
        for (Object parent : node.getDependencies()) {
            if (parent == input || dependsOn((DependencyNode) parent, input)) {
                return true;
            }
        }
        return false;
    }
}
