/*
 * Freehand drawing tool: each press and move adds a screen point to a preview path. When the drag
 * ends, a stroke of three or more points becomes a path object in world coordinates. Shorter
 * strokes are dropped, and reset clears both the preview and the point lists.
 */
package org.valmebex.ui;

import java.util.ArrayList;
import java.util.List;

public class PenTool extends MapTool {
	private List xs;
	private List ys;
	private final PathBuilder stroke = Construction.getPlatform()
			.getProject();

	public PenTool(final Construction construction, final ToolList toolList) {
		super(construction, toolList);
	}

	/**
	 * The lists are created lazily and set to null by reset; the first point starts the path with
	 * moveTo.
	 */
	private void addPoint(final int px, final int py) {
		if (xs == null) {
			xs = new ArrayList();
			ys = new ArrayList();
		}
		if (xs.isEmpty()) {
			stroke.moveTo(px, py);
			xs.add(Integer.valueOf(px));
			ys.add(Integer.valueOf(py));
		} else {
			final int lx = ((Integer) xs.get(xs.size() - 1)).intValue();
			final int ly = ((Integer) ys.get(ys.size() - 1)).intValue();
			// skip points too close to the previous one
			if ((Math.pow(lx - px, 2) + Math.pow(ly - py, 2)) * Construction.scale < 20) {
				return;
			}
			stroke.lineTo(px, py);
			xs.add(Integer.valueOf(px));
			ys.add(Integer.valueOf(py));
		}
		getMap().requestRepaint();
	}

	private void finishStroke() {
		if (xs != null && xs.size() >= 3) {
			final int count = xs.size();
			final PointD[] points = new PointD[count];
			final Construction construction = getMap();
			final CoordinateSystem vp = construction.getViewport();
			for (int i = 0; i < count; ++i) {
				final int px = ((Integer) xs.get(i)).intValue();
				final int py = ((Integer) ys.get(i)).intValue();
				points[i] = new PointD(vp.screenToX(px), vp.screenToY(py));
			}
			construction.addObjectAndRepaint(ShapeFactory.createPathFromPoints(points));
		}
		reset();
		getMap().requestRepaint();
	}

	@Override
	public String getToolName() {
		return getMap().formatLabel(ResourceIds.penExplaination);
	}

	@Override
	public void reset() {
		stroke.reset();
		ys = null;
		xs = null;
	}

	@Override
	public void onDragEnd(final float screenX, final float screenY) {
		super.onDragEnd(screenX, screenY);
		finishStroke();
	}

	@Override
	public void paint(final GeoCanvas canvas, final Tunable paint) {
		paint.setStrokeWidth(10.0F * Construction.scale);
		paint.setStrokeJoin(0);
		paint.setStrokeCap(0);
		paint.setColor(-16777216);
		paint.finish();
		stroke.draw(canvas, paint, null);
	}

	@Override
	public boolean onMove(final float x, final float y) {
		addPoint((int) x, (int) y);
		return true;
	}

	@Override
	public boolean onPress(final float x, final float y) {
		addPoint((int) x, (int) y);
		return true;
	}

	@Override
	public void onActivate() {
		super.onActivate();
		reset();
	}
}
