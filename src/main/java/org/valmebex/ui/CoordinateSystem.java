package org.valmebex.ui;

/**
 * Maps world to screen as screenX = xScale * x + xOrigin and screenY = yOrigin - yScale * y, so
 * world y grows upward while screen y grows downward. Origins are in pixels and scales in pixels
 * per world unit. A new instance has both scales 0 until setScale or fitRange runs. The anchor
 * takes no part in the mapping.
 */
public final class CoordinateSystem {

	private double xOrigin;

	private double yOrigin;

	private double xScale;

	private double yScale;

	private double anchorX;

	private double anchorY;

	public double getAnchorX() {
		return anchorX;
	}

	public double screenToX(final double screenX) {
		return (screenX - xOrigin) / xScale;
	}

	public PointD toScreen(final PointD worldPoint) {
		return new PointD(xToScreen(worldPoint.x), yToScreen(worldPoint.y));
	}

	/**
	 * Copies the anchor too, so the copy equals the original and can be changed independently.
	 */
	public CoordinateSystem copy() {
		final CoordinateSystem cs = new CoordinateSystem();
		cs.anchorX = this.anchorX;
		cs.anchorY = this.anchorY;
		cs.xOrigin = this.xOrigin;
		cs.yOrigin = this.yOrigin;
		cs.xScale = this.xScale;
		cs.yScale = this.yScale;
		return cs;
	}

	/**
	 * dx and dy are pixels, because they shift the screen-space origin; every world point moves on
	 * screen by exactly (dx, dy).
	 */
	public final void translate(final double dx, final double dy) {
		setOrigin(xOrigin + dx, yOrigin + dy);
	}

	/**
	 * Sets the displayed coordinate rectangle
	 * 
	 * @param xMin
	 *            smallest visible x value
	 * @param xMax
	 *            largest visible x value
	 * @param yMin
	 *            smallest visible y value
	 * @param yMax
	 *            largest visible y value
	 * @param margin
	 *            margin in pixels on each side
	 * @param canvasWidth
	 *            canvas width in pixels
	 * @param canvasHeight
	 *            canvas height in pixels
	 */
	public void fitRange(final double xMin, final double xMax, final double yMin, final double yMax, final double margin, final double canvasWidth,
			final double canvasHeight) {
		// Example: x range -10..10, margin 20, width 440 gives xScale 400 / 20 = 20 and xOrigin
		// 400 * 10 / 20 + 20 = 220.
		final double dx = xMax - xMin;
		final double dy = yMax - yMin;

		setScale((canvasWidth - 2.0d * margin) / dx, (canvasHeight - 2.0d * margin) / dy);
		// xMin lands at pixel margin on the left, and yMax lands at pixel margin at the top. For y
		// range -5..5 with height 220: yScale is 18, yOrigin is 110, and yToScreen(5) = -90 + 110
		// = 20.
		setOrigin((canvasWidth - 2.0d * margin) * (-xMin) / dx + margin, (canvasHeight - 2.0d * margin) * (yMax) / dy + margin);
	}

	/**
	 * Example: xOrigin 100, screenX 300, factor 2 gives a new origin of 300 - 200 * 2 = -100. The
	 * world point that was at pixel 300 maps to 300 again.
	 */
	public final void zoom(final float factor, final float screenX, final float screenY) {
		// screenPoint = origin + worldPoint * scale
		setScale(xScale * factor, yScale * factor);

		// the point (screenX, screenY) stays fixed on screen, so the origin is
		// moved accordingly
		setOrigin(screenX - (screenX - xOrigin) * factor, screenY - (screenY - yOrigin) * factor);
	}

	public double getAnchorY() {
		return anchorY;
	}

	public double screenToY(final double screenY) {
		// The divisor is negated because yToScreen subtracts y * yScale. Example: yOrigin 110,
		// yScale 18, screenY 20 gives world y 5.
		return (screenY - yOrigin) / -yScale;
	}

	public PointD toWorld(final PointD screenPoint) {
		return new PointD(screenToX(screenPoint.x), screenToY(screenPoint.y));
	}

	/**
	 * 
	 * @param xScale
	 *            pixel per world unit
	 * @param yScale
	 *            pixel per world unit
	 */
	public void setScale(final double xScale, final double yScale) {
		// A NaN in either argument leaves both scales unchanged.
		if (Double.isNaN(xScale) || Double.isNaN(yScale)) {
			return;
		}

		// The sign is kept and the magnitude is clamped to 0.001..1e10. Example: -0.00005 becomes
		// -0.001, and 2e11 or infinity becomes 1e10.
		this.xScale = Math.signum(xScale) * Math.max(0.001d, Math.min(Math.abs(xScale), 10000000000.0d));
		this.yScale = Math.signum(yScale) * Math.max(0.001d, Math.min(Math.abs(yScale), 10000000000.0d));
	}

	public double getXOrigin() {
		return xOrigin;
	}

	public double xToScreen(final double x) {
		return xScale * x + xOrigin;

	}

	public void setOrigin(final double xOrigin, final double yOrigin) {
		this.xOrigin = xOrigin;
		this.yOrigin = yOrigin;
	}

	public double getYOrigin() {
		return yOrigin;
	}

	public double yToScreen(final double y) {
		return -y * yScale + yOrigin;
	}

	final void setAnchor(final double x, final double y) {
		this.anchorX = x;
		this.anchorY = y;
	}

	public double getXScale() {
		return xScale;
	}

	public double scaleXToScreen(final double scale) {
		return xScale * scale;
	}

	@Override
	public boolean equals(final Object aThat) {
		if (this == aThat)
			return true;
		if (aThat == null)
			return false;
		if (getClass() != aThat.getClass())
			return false;
		final CoordinateSystem that = (CoordinateSystem) aThat;
		// Only origins and scales are compared, so systems that differ only in anchor are equal.
		return ((Double.doubleToLongBits(this.xOrigin) == Double.doubleToLongBits(that.xOrigin))
				&& (Double.doubleToLongBits(this.yOrigin) == Double.doubleToLongBits(that.yOrigin))
				&& (Double.doubleToLongBits(this.xScale) == Double.doubleToLongBits(that.xScale)) && (Double.doubleToLongBits(this.yScale) == Double
				.doubleToLongBits(that.yScale)));
	}

	@Override
	public int hashCode() {
		// Hashes the same four values that equals compares.
		return java.util.Arrays.hashCode(new double[] { xOrigin, yOrigin, xScale, yScale });
	}

	public double getYScale() {
		return yScale;
	}

	public double scaleYToScreen(final double scale) {
		return (yScale) * scale;
	}

}
