/*
 * Draws a closed triangular arrow head at a segment's end, sized by line width and the global
 * scale.
 */
package org.valmebex.ui;

public class ArrowHead extends Segment {
	
	/**
	 * Renders an arrow head pointing along (dx, dy) near the given end point.
	 */
	@Override
	protected void drawDecorations(Construction c, GeoCanvas canvas, Tunable tunable, boolean select, PointD finish, double dx, double dy) {
		float lineWidth = getLineWidth();
		double length = Math.sqrt(dx * dx + dy * dy);
		// dx and dy must not both be zero, or the unit vector becomes NaN.
		double ux = dx / length;
		double uy = dy / length;
		// Head length is 13.33 and half-width 4 per unit of line width; with width 1 and scale 1,
		// the base sits 11.1 behind finish and the tip 2.2 beyond it.
		double pixelLength = 13.333333333333334 * lineWidth * Construction.scale;
		double pixelThickness = 4.0 * lineWidth * Construction.scale;
		PointD startPoint = new PointD(finish.x - ((pixelLength * ux) / 1.2), finish.y - ((pixelLength * uy) / 1.2));
		PathBuilder builder = MapFeature.SHARED_PATH;
		
		// The path object is shared, so it is reset before the three corners are added.
		builder.reset();
		builder.moveTo((float) (startPoint.x - (pixelThickness * uy)), (float) (startPoint.y + (pixelThickness * ux)));
		builder.lineTo((float) (startPoint.x + (pixelThickness * uy)), (float) (startPoint.y - (pixelThickness * ux)));
		builder.lineTo((float) (startPoint.x + (pixelLength * ux)), (float) (startPoint.y + (pixelLength * uy)));
		builder.close();
		
		int mode = getColor();
		
		tunable.setStrokeJoin(1);
		tunable.setStrokeCap(1);
		
		if (select) {
			tunable.setColor(mode);
			tunable.setAlpha(160);
			tunable.setStrokeWidth(2 * lineWidth);
			tunable.finish();
			builder.draw(canvas, tunable, null);
		}
		
		tunable.update();
		tunable.setColor(mode);
		tunable.setStrokeWidth(1 * lineWidth);
		builder.draw(canvas, tunable, null);
	}
}
