package org.valmebex.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.shapes.Shape;

/**
 * A {@link Shape} that draws a horizontal line with a {@link PathEffect} over its whole center line.
 */
class EffectLineShape extends Shape {
	private final PathEffect pathEffect;
	private final int color;
	private final Path path = new Path();

	/**
	 * Constructor that sets the path effect and color.
	 * 
	 * @param pathEffect
	 *            The {@link PathEffect} to draw the line with.
	 * @param color
	 *            The color to draw the line with.
	 */
	public EffectLineShape(PathEffect pathEffect, int color) {
		this.pathEffect = pathEffect;
		this.color = color;
		// Gives the shape an initial 200 by 30 size, so getWidth and getHeight are nonzero even
		// before the owner resizes it.
		resize(200, 30);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void draw(Canvas canvas, Paint paint) {
		// The caller's path effect is saved and restored so the shared Paint does not keep this
		// effect; color, style and stroke width stay changed.
		PathEffect oldPathEffect = paint.getPathEffect();

		paint.setPathEffect(pathEffect);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);

		path.rewind();
		// The line runs at half the height, e.g. y = 15 for the initial height of 30.
		path.moveTo(0, getHeight() / 2);
		path.lineTo(getWidth(), getHeight() / 2);
		canvas.drawPath(path, paint);

		paint.setPathEffect(oldPathEffect);
	}
}
