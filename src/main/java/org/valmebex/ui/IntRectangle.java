/*
 * Rectangle with public mutable int edges, compared field by field. getHeight turns negative when
 * bottom is above top.
 */
package org.valmebex.ui;

public class IntRectangle {

	public int left, right;
	public int top, bottom;

	public int getHeight() {
		return bottom - top;
	}

	@Override
	public boolean equals(Object aThat) {
		if (this == aThat)
			return true;
		if (aThat == null)
			return false;
		if (getClass() != aThat.getClass())
			return false;
		final IntRectangle that = (IntRectangle) aThat;
		return (this.left == that.left) && (this.top == that.top) && (this.right == that.right) && (this.bottom == that.bottom);
	}

	public IntRectangle() {
	}

	@Override
	public int hashCode() {
		final int PRIME = 97;
		// Mixes the edges in a fixed order, so changing any field while the rectangle sits in a
		// hash set changes its hash.
		int result = PRIME * 5 + left;
		result = PRIME * result + top;
		result = PRIME * result + right;
		result = PRIME * result + bottom;
		return result;
	}

}
