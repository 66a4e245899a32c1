/*
 * Image abstraction exposing its size, a drawing canvas, raw bytes and a recycle call.
 */
package org.valmebex.ui;

public interface Picture {

	public abstract int getWidth();

	public abstract GeoCanvas getCanvas();

	public abstract void recycle();

	public abstract byte[] getBytes();

	public abstract int getHeight();

}
