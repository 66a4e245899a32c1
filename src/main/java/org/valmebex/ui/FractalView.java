/*
 * Renders the picture into a bitmap once and redraws it from there, computing it again only when
 * the view's size changes.
 */
package org.valmebex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Draws the Mandelbrot set of the region -2..1 by -1.5..1.5, stretched over the view. Points
 * of the set are black; the others are lighter the sooner their orbit leaves radius 2.
 */
public class FractalView extends View {
	private static final int ITERATIONS = 64;
	private Bitmap image;

	public FractalView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Bitmap.createBitmap rejects a zero width or height, so nothing is drawn before the view
		// has a size.
		if (w == 0 || h == 0)
			return;
		if (image == null || image.getWidth() != w || image.getHeight() != h) {
			int[] pixels = new int[w * h];
			for (int py = 0; py < h; py++) {
				for (int px = 0; px < w; px++) {
					// px 0 maps to -2, and px w would map to 1; py likewise spans -1.5 to 1.5.
					double cr = -2 + 3.0 * px / w;
					double ci = -1.5 + 3.0 * py / h;
					double zr = 0;
					double zi = 0;
					int n = 0;
					while (n < ITERATIONS && zr * zr + zi * zi <= 4) {
						double t = zr * zr - zi * zi + cr;
						zi = 2 * zr * zi + ci;
						zr = t;
						n++;
					}
					// n from 0 to 63 gives shades from 255 down to 3, and n of 64 is drawn black,
					// so shade stays in range.
					int shade = 255 - 4 * n;
					pixels[py * w + px] = n == ITERATIONS ? Color.BLACK : Color.rgb(shade, shade, 255);
				}
			}
			image = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		}
		canvas.drawBitmap(image, 0, 0, null);
	}
}
