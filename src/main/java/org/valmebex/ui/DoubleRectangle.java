/*
 * Holds an axis-aligned rectangle as four public, mutable double edges, with y growing from top to
 * bottom in the containment test. It gives the rectangle value equality, and equal edges always
 * produce equal hash codes.
 */
package org.valmebex.ui;

public final class DoubleRectangle implements Cloneable {

	public double left;
	public double top;
	public double right;
	public double bottom;

	public double getHeight() {
		return bottom - top;
	}

	/**
	 * Empty or inverted rectangles contain nothing. The bounds are half-open, so with left 0 and
	 * right 10, x 0 is inside but x 10 is outside.
	 */
	public boolean contains(final double x, final double y) {
		return (left < right) && (top < bottom) && (x >= left) && (x < right) && (y >= top) && (y < bottom);
	}

	@Override
	public boolean equals(final Object aThat) {
		if (this == aThat)
			return true;
		if (aThat == null)
			return false;
		if (getClass() != aThat.getClass())
			return false;
		final DoubleRectangle that = (DoubleRectangle) aThat;
		// Compares raw bit patterns, so NaN edges match each other while 0.0 and -0.0 do not,
		// which keeps equals consistent with hashCode.
		return ((Double.doubleToLongBits(this.left) == Double.doubleToLongBits(that.left))
				&& (Double.doubleToLongBits(this.top) == Double.doubleToLongBits(that.top))
				&& (Double.doubleToLongBits(this.right) == Double.doubleToLongBits(that.right)) && (Double.doubleToLongBits(this.bottom) == Double
				.doubleToLongBits(that.bottom)));
	}

	@Override
	public int hashCode() {
		final int PRIME = 29;
		int result = 7;
		// Folds each 64-bit pattern to 32 bits by XORing its high and low halves, as
		// Double.hashCode does.
		result = PRIME * result + (int) (Double.doubleToLongBits(this.left) ^ (Double.doubleToLongBits(this.left) >>> 32));
		result = PRIME * result + (int) (Double.doubleToLongBits(this.top) ^ (Double.doubleToLongBits(this.top) >>> 32));
		result = PRIME * result + (int) (Double.doubleToLongBits(this.right) ^ (Double.doubleToLongBits(this.right) >>> 32));
		result = PRIME * result + (int) (Double.doubleToLongBits(this.bottom) ^ (Double.doubleToLongBits(this.bottom) >>> 32));
		return result;
	}

	public DoubleRectangle() {
	}

	public DoubleRectangle(final double left, final double top, final double right, final double bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

}
