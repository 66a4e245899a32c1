/*
 * Collects freehand strokes and places points on taps. A press the superclass leaves unhandled
 * starts a stroke, and each move then samples a point, gathering non-axis points and curves under
 * it. On drag end, the points and collected features go to ShapeRecognizer before the stroke state
 * is cleared. A drag that is not drawing arms tapPending, which a viewport pan beyond 20 * scale
 * cancels.
 */
package org.valmebex.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Drag tool that collects stroke points and any points or curves passed over, then hands them to
 * ShapeRecognizer on release. A press that never pans far enough also places a point where it
 * was released.
 */
public class FreeHandTool extends MapTool {
    /**
     * Snapshot of the viewport taken when a drag starts; onMove compares the current origin
     * against it.
     */
    private CoordinateSystem startPoint;
    private final ArrayList points = new ArrayList();
    private final ArrayList shapes = new ArrayList();
    private final ArrayList lines = new ArrayList();
    private final List buffer = new ArrayList();
    /**
     * drawing stays true from an unhandled press until the drag ends; while it holds, moves draw
     * instead of panning.
     */
    private boolean drawing = false;
    private boolean tapPending = false;
    private final PathBuilder path = Construction.getPlatform().getProject();

    public FreeHandTool(Construction construction, ToolList toolList) {
        super(construction, toolList);
    }

    @Override
    public String getToolName() {
        return getMap().formatLabel(R.string.freeHandModeExplaination);
    }

    @Override
    public void reset() {
        path.reset();
        points.clear();
        shapes.clear();
        lines.clear();
        buffer.clear();
        tapPending = false;
        drawing = false;
    }

    @Override
    public void onDragEnd(float x, float y) {
        super.onDragEnd(x, y);
        // The stroke must be committed before clearStroke, because clearStroke empties the lists
        // that commitStroke reads.
        commitStroke();
        clearStroke();
        drawing = false;
        if (tapPending) {
            PointTool.pointAt(getMap(), x, y, false);
            tapPending = false;
        }
    }

    @Override
    public void paint(GeoCanvas canvas, Tunable tunable) {
        // The stroke is as wide as the 20 * scale sampling distance and drawn in translucent blue.
        tunable.setStrokeWidth(20.0F * Construction.scale);
        tunable.setColor(ColorBits.argb(200, 0, 0, 0xFF));
        tunable.setStrokeJoin(0);
        tunable.setStrokeCap(0);
        tunable.finish();
        path.draw(canvas, tunable, null);
    }

    @Override
    public void onDrag(float x, float y) {
        tapPending = true;
        // copy() takes the snapshot so it can later be compared with the live viewport.
        startPoint = getMap().getViewport().copy();
        drawing = false;
    }

    @Override
    public boolean onMove(float x, float y) {
        if (drawing) {
            addPoint(x, y);
            return true;
        }
        // The old origin is read before super.onMove, which may pan the viewport.
        CoordinateSystem previous = startPoint;
        boolean handled = super.onMove(x, y);
        CoordinateSystem viewport = getMap().getViewport();
        if (tapPending) {
            // A tap turns into a pan once the viewport has moved far enough.
            if (Math.abs(previous.getXOrigin() - viewport.getXOrigin()) > Construction.scale * 20.0F
                    || Math.abs(previous.getYOrigin() - viewport.getYOrigin()) > Construction.scale * 20.0F) {
                tapPending = false;
            }
        }
        return handled;
    }

    @Override
    public boolean onPress(float x, float y) {
        // Returns true in every case, but starts a stroke only when the superclass did not handle
        // the press.
        if (!super.onPress(x, y)) {
            drawing = true;
            addPoint(x, y);
        }
        return true;
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
        // Clears any half-drawn stroke so it does not carry over to the next activation.
        reset();
    }

    @Override
    public boolean onTap(float x, float y) {
        Construction construction = getMap();
        MapFeature mapFeature = getMap().findObject(x, y, null);
        // A tap on empty space or on an axis creates a point; a tap on any other feature is left
        // unhandled.
        if (mapFeature == null || construction.isAxis(mapFeature)) {
            return PointTool.pointAt(getMap(), x, y, false) != null;
        }
        return false;
    }

    private void addPoint(float x, float y) {
        PointD p = new PointD(x, y);
        Construction construction = getMap();
        Point pointFeature = (Point) construction.findObject(p.x, p.y, Point.class);
        // A point under the finger wins over a curve, and each feature is appended to the
        // construction only once per stroke.
        if (pointFeature != null && !shapes.contains(pointFeature) && !construction.isAxis(pointFeature)) {
            construction.appendObject(pointFeature);
            shapes.add(pointFeature);
        } else {
            CurveFeature curveFeature = (CurveFeature) construction.findObject(p.x, p.y, CurveFeature.class);
            if (curveFeature != null && !construction.isAxis(curveFeature) && lines.indexOf(curveFeature) == -1) {
                construction.appendObject(curveFeature);
                lines.add(curveFeature);
            }
        }

        // A sample closer than 20 * scale to the last kept point is dropped, but any features
        // found under it were already collected.
        if (points.size() > 0) {
            PointD current = (PointD) points.get(points.size() - 1);
            if (Geometry.distance(current, p) < 20.0F * Construction.scale) {
                return;
            }
            // Later points go through lineTo and the first through moveTo, the same order Bracket uses
            // for its polylines.
            path.lineTo((float) p.x, (float) p.y);
        } else {
            path.moveTo((float) p.x, (float) p.y);
        }

        points.add(p);
        construction.requestRepaint();
    }

    private void commitStroke() {
        // Points go in drawing order as a PointD array, alongside the features collected during
        // the stroke.
        ShapeRecognizer.createFromPoints(getMap(), shapes, lines, (PointD[]) points.toArray(new PointD[0]));
    }

    private void clearStroke() {
        getMap().requestRepaint();
        path.reset();
        points.clear();
        shapes.clear();
        lines.clear();
        buffer.clear();
    }
}
