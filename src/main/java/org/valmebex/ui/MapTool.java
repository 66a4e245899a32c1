/*
 * Default map interaction tool. A press picks a feature and records its offset from the pointer.
 * Moves then drag the map's top object when it is that feature, with grid snapping during onDrag.
 * The wheel rotates the last hit feature, and a pinch either stretches one axis or scales that
 * feature. onPress must run before onMove or onDrag can move anything, and onZoom or onGesture end
 * the press. A tap on empty space opens the display settings dialog.
 */
package org.valmebex.ui;

public class MapTool extends Tool {

    /**
     * Feature with a Draggable adapter picked by the last press; moveFeature repositions the top
     * object only when it is this one.
     */
    private MapFeature target;
    /**
     * Last feature hit by a press, used by onZoom and onGesture. A missed press keeps it; it is
     * cleared by onDeactivate or by the second idle drag event after a press.
     */
    private MapFeature hit;
    /**
     * World-space difference from the pointer to the feature position at press time. It is added
     * back on each move, so the feature keeps its grip point instead of jumping to the pointer.
     */
    private PointD offset = PointD.ZERO;
    private boolean justPressed = false;
    private boolean dragging = false;
    private boolean pressed = false;
    public boolean allowAngles = false;

    public MapTool(Construction map, ToolList toolList) {
        super(map, toolList);
    }

    /**
     * Returns false and changes nothing when there is no enabled top object. Example: a point at
     * (2,3) pressed at (1.5,3.5) gives offset (0.5,-0.5). A move to (4,4) then places it at
     * (4.5,3.5), before optional grid snapping.
     */
    private boolean moveFeature(float screenX, float screenY, boolean grid) {

        Construction map = getMap();
        MapFeature featureToProcess = map.getTopObject();
        CoordinateSystem coord = map.getViewport();
        if (featureToProcess != null && featureToProcess.isEnabled()) {
            dragging = true;

            if (featureToProcess instanceof InteractiveFeature &&
                    !(featureToProcess instanceof TextLabel)) {
                // A checkbox gets the press forwarded only under a DragTool; other tools toggle it
                // in onPress instead.
                if (!(featureToProcess instanceof CheckBoxFeature) || this instanceof DragTool) {
                    ((InteractiveFeature) featureToProcess).onMousePress(map, screenX, screenY);
                }
            } else {
                if (featureToProcess.getAdapter() instanceof Draggable && featureToProcess == target) {
                    PointD position = new PointD(coord.screenToX(screenX) + offset.x, coord.screenToY(screenY) + offset.y);
                    if (grid) {
                        position = map.snapToGrid(position);
                    }

                    ((Draggable) featureToProcess.getAdapter()).setPosition(position.x, position.y);
                }
            }
            map.requestRepaint();
            return true;
        } else {
            return false;
        }

    }

    @Override
    public String getToolName() {
        return getMap().formatLabel(ResourceIds.moveToolExplaination);
    }

    @Override
    public void onDrag(float screenX, float screenY) {

        // dragging is set only by moveFeature, so a drag moves nothing until onMove has found
        // an enabled top object since the press.
        if (dragging == true && pressed) {
            moveFeature(screenX, screenY, true);
        } else {
            // Without an active drag, the first drag event after a press only clears justPressed.
            // The next one forgets hit, so later wheel or pinch input has no target.
            if (justPressed) {
                justPressed = false;
            } else {
                hit = null;
            }
        }
    }

    @Override
    public boolean onZoom(float wheel) {
        // Ends the press so later drag events no longer move the feature.
        pressed = false;

        double amount = wheel;
        // The wheel amount is negated before rotating, so a wheel value of 2 rotates by -2. The
        // method returns true even when nothing is rotated.
        if (hit != null && hit.getAdapter() instanceof Rotatable && hit.isEnabled()) {
            ((Rotatable) hit.getAdapter()).rotateBy(-amount);
        }
        return true;
    }

    @Override
    public boolean onMove(float screenX, float screenY) {
        return moveFeature(screenX, screenY, false);
    }

    @Override
    public boolean onGesture(float x, float y, float scale, float posX, float posY) {
        pressed = false;
        if (hit != null) {
            DependencyNode hitNode = hit.getAdapter();

            // While justPressed is still set the axis branches are skipped, yet the Scalable
            // branch below still uses hit itself.
            MapFeature newhit = justPressed ? null : hit;
            CoordinateSystem coord = getMap().getViewport();
            // Pinching the y axis zooms the viewport and then restores the x origin and x scale,
            // so only the y direction changes. The x-axis branch below mirrors this.
            if (newhit != null && newhit.getName().equals("valmebex/yaxis")) {
                double origin = coord.getXOrigin();
                double keptScale = coord.getXScale();
                coord.zoom(x, posX, posY);
                coord.setOrigin(origin, coord.getYOrigin());
                coord.setScale(keptScale, coord.getYScale());
                getMap().onViewportChanged(coord);
                getMap().requestRepaint();
                return true;
            }
            if (newhit != null && newhit.getName().equals("valmebex/xaxis")) {
                double origin = coord.getYOrigin();
                double keptScale = coord.getYScale();
                coord.zoom(x, posX, posY);
                coord.setOrigin(coord.getXOrigin(), origin);
                coord.setScale(coord.getXScale(), keptScale);
                getMap().onViewportChanged(coord);
                getMap().requestRepaint();
                return true;
            } else if (hitNode instanceof Scalable && hit.isEnabled()) {
                ((Scalable) hitNode).scale(x);
                getMap().requestRepaint();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDeactivate() {
        // Clears hit so that later wheel or pinch input cannot act on a feature from before
        // deactivation.
        hit = null;
    }

    @Override
    public boolean onTap(float screenX, float screenY) {
        Construction map = getMap();
        // Any type counts as a hit here. The dialog opens only when the tap misses and the map
        // also has no top object.
        MapFeature featureToProcess = map.findObject(screenX, screenY, null);
        MapFeature topObject = map.getTopObject();
        if (featureToProcess == null && topObject == null) {
            UserInterfaceScale.show(getMap());
            return true;
        }
        return false;
    }

    @Override
    public boolean onPress(float screenX, float screenY) {
        boolean result = true;
        Construction map = getMap();
        // With allowAngles set, only Line objects are hit; otherwise any type can be.
        MapFeature newhit = map.findObject(screenX, screenY, allowAngles ? Line.class : null);
        CoordinateSystem coord = map.getViewport();

        // Every press starts with no drag target, zero offset and no drag in progress, so a target
        // from an earlier press cannot be moved.
        offset = PointD.ZERO;
        target = null;
        dragging = false;
        pressed = true;

        map.selectObject(newhit);
        // Outside a DragTool a checkbox is toggled at once through onMouseRelease, and the press
        // counts as handled.
        if (newhit instanceof CheckBoxFeature && !(this instanceof DragTool)) {
            ((InteractiveFeature) newhit).onMouseRelease(map, screenX, screenY);
        } else {
            if (newhit != null && newhit.getAdapter() instanceof Draggable) {
                PointD objectPosition;
                // The position comes from the feature itself when it is Draggable, otherwise from
                // its adapter.
                if (newhit instanceof Draggable) {
                    objectPosition = ((Draggable) newhit).getPosition();
                } else {
                    objectPosition = ((Draggable) newhit.getAdapter()).getPosition();
                }
                PointD mousePosition = new PointD(coord.screenToX(screenX), coord.screenToY(screenY));
                offset = new PointD(objectPosition.x - mousePosition.x, objectPosition.y - mousePosition.y);
                target = newhit;
            }
            if (newhit != null) {
                hit = newhit;
                justPressed = true;
            }
            // A missed press returns false but leaves hit from an earlier press in place.
            result = newhit != null;
        }
        return result;
    }
}
