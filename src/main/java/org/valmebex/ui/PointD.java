/*
 * Holds an immutable pair of double coordinates, a few shared constant points, a validity check,
 * and equality and hashing based on the coordinate values.
 */
package org.valmebex.ui;

/**
 * A point.
 */
public final class PointD implements Cloneable {

	public static final PointD ZERO = new PointD(0d, 0d);
	public static final PointD NAN = new PointD(Double.NaN, Double.NaN);
	public static final PointD INFINITY = new PointD(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);

	public static final PointD UNIT_X = new PointD(1.0, 0);
	public static final PointD UNIT_NEG_Y = new PointD(0, -1);
	public static final PointD UNIT_Y = new PointD(0, 1);

	public final double x;
	public final double y;

	public PointD() {
        this(0.0, 0.0);
	}

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public PointD(PointD rhs) {
        this(rhs.x, rhs.y);
    }

	/**
	 * Checks if this point is invalid.
	 * 
	 * @return true if a coordinate is infinite or NaN, otherwise false.
	 */
	public boolean isInvalid() {
		// A NaN or an infinity in either coordinate makes the point invalid, so NAN and INFINITY
		// are invalid and ZERO is not.
		return Double.isInfinite(x) || Double.isInfinite(y)
				|| Double.isNaN(x) || Double.isNaN(y);
	}

	@Override
	public boolean equals(Object object) {
		// Coordinates are compared with ==, so a point holding NaN is equal only to itself through
		// the identity check, even against another point with NaN.
		return object == this
				|| object instanceof PointD
				&& ((PointD) object).x == this.x
				&& ((PointD) object).y == this.y;
	}

	@Override
	public int hashCode() {
		int hash = 3;
		// Each coordinate's 64-bit pattern is folded into an int by XORing its high and low
		// halves.
		hash = 59 * hash + (int) (Double.doubleToLongBits(this.x) ^ (Double.doubleToLongBits(this.x) >>> 32));
		hash = 59 * hash + (int) (Double.doubleToLongBits(this.y) ^ (Double.doubleToLongBits(this.y) >>> 32));
		return hash;
	}

	@Override
	public String toString() {
		return "PointD@" + hashCode() + "{x=" + x + ", y=" + y + "}";
	}
}
