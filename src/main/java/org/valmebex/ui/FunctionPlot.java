/*
 * Turns a function into screen path pieces. drawFunctionCurve walks the canvas one pixel at a
 * time, bisects the edges of undefined stretches and passes each sample to add, which chooses
 * between moveTo and lineTo. The plot instance carries state from one sample to the next: whether
 * a piece is open, whether anything was added, and the last screen y. One instance therefore
 * serves exactly one sweep.
 */
package org.valmebex.ui;

/**
 * Plots a function y(x) into a path, used by the function-like features (IntegralArea, the conic
 * branches, function graphs).
 */
final class FunctionPlot {
	private final CoordinateSystem basis;
	private final PathBuilder path;
	private final boolean continuePath;
	private final int height;
	/**
	 * open means the next point may join the previous one; any is what drawFunctionCurve returns.
	 */
	private boolean open, any;
	private double lastY;

	private FunctionPlot(CoordinateSystem basis, PathBuilder path, boolean continuePath, int height) {
		this.basis = basis;
		this.path = path;
		this.continuePath = continuePath;
		this.height = height;
	}

	/**
	 * Starts path anew and samples f once per screen pixel across the canvas. Where f stops or
	 * starts being defined between two samples, the edge is found by bisection and added, so the two
	 * branches of a conic meet. Undefined stretches and jumps taller than the canvas break the curve
	 * into pieces, unless continuePath is set: then the defined samples stay one connected path, as a
	 * fill that the caller closes afterwards needs. The path is neither closed nor drawn here.
	 *
	 * @return whether any point was added
	 */
	static boolean drawFunctionCurve(CoordinateSystem basis, GeoCanvas canvas, float strokeWidth,
			UnivariateFunction f, PathBuilder path, boolean continuePath) {
		FunctionPlot plot = new FunctionPlot(basis, path, continuePath, canvas.getHeight());
		path.reset();
		double lastX = Double.NaN;
		boolean lastDefined = false;
		// The samples reach a stroke width past both edges, so the line does not end visibly.
		for (float sx = -strokeWidth; sx <= canvas.getWidth() + strokeWidth + 1; sx++) {
			double x = basis.screenToX(sx);
			boolean defined = plot.isDefined(f, x);
			if (defined != lastDefined && !Double.isNaN(lastX)) {
				double in = lastDefined ? lastX : x, out = lastDefined ? x : lastX;
				// Forty halvings shrink the gap between the last defined x and the first undefined
				// x to 2^-40 of one pixel's step, and in always stays on the defined side.
				for (int i = 0; i < 40; i++) {
					double mid = (in + out) / 2;
					if (plot.isDefined(f, mid)) in = mid;
					else out = mid;
				}
				plot.add(in, f.value(in));
			}
			if (defined) {
				plot.add(x, f.value(x));
			} else {
				plot.open = plot.open && continuePath;
			}
			lastX = x;
			lastDefined = defined;
		}
		return plot.any;
	}

	private boolean isDefined(UnivariateFunction f, double x) {
		double y = f.value(x);
		return !Double.isNaN(y) && !Double.isInfinite(y);
	}

	private void add(double x, double y) {
		float sx = (float) basis.xToScreen(x);
		// Keeps the floats drawable when the curve shoots far off screen.
		double sy = Math.max(-height * 4.0, Math.min(height * 5.0, basis.yToScreen(y)));
		// On a 600-pixel canvas, a step from screen y 100 to 750 differs by 650, which is more
		// than the height, so a new piece starts with moveTo.
		if (open && (continuePath || Math.abs(sy - lastY) <= height)) {
			path.lineTo(sx, (float) sy);
		} else {
			path.moveTo(sx, (float) sy);
		}
		open = true;
		any = true;
		lastY = sy;
	}
}
