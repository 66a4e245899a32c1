/*
 * Declares the drawing operations that features and tools call, and leaves the pixel work to a
 * platform implementation. Most shape and text calls take the Tunable that styles them, and
 * setPaint sets one separately. FunctionPlot reads getWidth to sample one value per pixel column,
 * and reads getHeight to limit vertical jumps and clamp far-off values. translate and setSize
 * change how later calls are placed, so they come before the drawing they affect.
 */
package org.valmebex.ui;

/**
 * Drawing surface implemented per platform.
 */
public interface GeoCanvas {

	public abstract int getWidth();

	public abstract void clear();

	public abstract void drawText(String txt, float cx, float cy, Tunable paint);

	public abstract void moveTo(float dX, float dY);

	public abstract void drawRect(float ofsX, float ofsY, float width,
			float height, Tunable paint);

	public abstract void drawCircle(float dX, float dY, float width,
			Tunable paint);

	public abstract void drawLines(float[] ptc, int offset, int count,
			Tunable paint);

	/**
	 * Shifts all later drawing. PhotoTool passes negative offsets so a chosen region starts at the
	 * origin.
	 */
	public abstract void translate(int dx, int dy);

	public abstract void drawSymbolAligned(DoubleRectangle symbol, float cx,
			float cy, boolean flipped, Tunable parser);

	public abstract void drawSymbol(DoubleRectangle symbol, float cx, float cy,
			Tunable state);

	public abstract void drawPicture(Picture pic, float dstX, float dstY,
			float dstWidth, float dstHeight);

	/**
	 * Copies the source region given by the src values into the destination rectangle.
	 */
	public abstract void drawPictureRegion(Picture pic, float dstX, float dstY,
			float dstWidth, float dstHeight, int srcX, int srcY, int srcWidth,
			int srcHeight);

	public abstract void setPaint(Tunable p);

	public abstract int getHeight();

	public abstract void fillRect(float x, float y, float width, float height, Tunable p);

	/**
	 * PhotoTool sets this to the map size before painting into a picture.
	 */
	public abstract void setSize(int w, int h);

}
