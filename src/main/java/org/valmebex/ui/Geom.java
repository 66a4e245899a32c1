package org.valmebex.ui;

/**
 * Plots a function y(x) into a path, used by the function-like features (IntegralArea, the conic
 * branches, function graphs).
 */
final class Geom {
	private Geom() {
	}

	/**
	 * Starts path anew and samples f once per screen pixel across the canvas. Non-finite values and
	 * jumps taller than the canvas break the curve into pieces, unless continuePath is set: then the
	 * finite samples stay one connected path, as a fill that the caller closes afterwards needs. The
	 * path is neither closed nor drawn here.
	 *
	 * @return whether any finite sample was found
	 */
	static boolean drawFunctionCurve(CoordinateSystem basis, Canvas2 canvas, float strokeWidth,
			RealFunction2 f, MapController path, boolean continuePath) {
		path.start();
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		boolean open = false, any = false;
		double lastY = 0;
		// The samples reach a stroke width past both edges, so the line does not end visibly.
		for (float sx = -strokeWidth; sx <= width + strokeWidth + 1; sx++) {
			double y = f.value(basis.screenToX(sx));
			double sy = basis.yToScreen(y);
			if (Double.isNaN(sy) || Double.isInfinite(sy)) {
				open = open && continuePath;
				continue;
			}
			// Keeps the floats drawable when the curve shoots far off screen.
			sy = Math.max(-height * 4.0, Math.min(height * 5.0, sy));
			if (open && (continuePath || Math.abs(sy - lastY) <= height)) {
				path.zoom(sx, (float) sy);
			} else {
				path.pan(sx, (float) sy);
			}
			open = true;
			any = true;
			lastY = sy;
		}
		return any;
	}
}
