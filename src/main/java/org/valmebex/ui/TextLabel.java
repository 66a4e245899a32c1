/*
 * Renders a label built from literal strings and evaluated terms taken from a FormattedText
 * adapter, anchored at a PointBase's position. draw measures the parts and caches the padded
 * bounds. It then paints a blue box if the label is selected and writes each part from left to
 * right. contains uses the cached bounds, so hit-testing reflects the last draw and fails before
 * the first one. The tunable's scale is changed for drawing and restored afterwards.
 */
package org.valmebex.ui;

import android.graphics.Color;
import java.util.Iterator;
import java.util.List;

/**
 * The rendered label.
 */
public class TextLabel extends InteractiveFeature {
	private DoubleRectangle bounds;

	public TextLabel() {
		setLineWidth(0.f);
    }
	
	private List getTextParts() {
		return ((FormattedText) adapter).getParts();
	}
	
	private DoubleRectangle measureLabel(CoordinateSystem coords, Tunable tunable, Construction c) {
		// process string
		PointD point = getAnchor();
		float x = (float) coords.xToScreen(point.x);
		float y = (float) coords.yToScreen(point.y);
		float nudge = -tunable.getAscent();
		float width = 0;
		
		// Width is the sum of the strings and the formatted term values; any other part type adds
		// nothing.
		for (Iterator i = getTextParts().iterator();i.hasNext();) {
			Object next = i.next();
			String text;
			
			if (next instanceof String) {
				text = (String) next;
				width += tunable.getValue(text);
			} else if (next instanceof Term) {
				Term term = (Term) next;
				text = c.format(term.evaluate());
				width += tunable.getValue(text);
			}
		}
		
		// 5 pixels of padding on each side, with the vertical extent taken from the ascent.
		return new DoubleRectangle(x - 5.f, y - 5.f - nudge,
			x + 5.f + width, y + nudge);
	}
	
	@Override
	public String describe(Construction c, int param) {
		String ret = null;
		
		switch (param) {
		case 1:
			ret = c.formatLabel(ResourceIds.text);
			break;
		}
		
		return ret;
	}

	public PointD getAnchor() {
		return ((PointBase) getAdapter()).getPosition();
	}

	@Override
	public void setPosition(double x, double y) {
		((PointBase) getAdapter()).setPosition(x, y);
	}

	@Override
	public void draw(Construction c, CoordinateSystem coords, GeoCanvas canvas,
			Tunable tunable, boolean select) {
		// A width of zero means unset and is filled in once from the pixel width, giving 0.15 for
		// a pixel width of 1; the text scale is ten times the width times the global scale.
		if (getLineWidth() == 0) {
			setLineWidth(1.5f * c.getPixelWidth() / 10);
		}
		
		float oldScale = tunable.getScale();
		
		tunable.setScale(getLineWidth() * 10 * Construction.scale);
		
		PointD point = getAnchor();
		bounds = measureLabel(coords, tunable, c);
		tunable.update();
		
		if (select) {
			tunable.setColor(Color.BLUE);
			tunable.setAlpha(160);
			canvas.drawSymbol(bounds, 5.f, 5.f, tunable);
		}
		
		tunable.setColor(getColor());

		float x = (float) coords.xToScreen(point.x);
		float y = (float) coords.yToScreen(point.y);
		// Height without the 10 pixels of padding, used to centre each part vertically.
		float height = (float) bounds.getHeight() - 10;
		
		for (Iterator i = getTextParts().iterator();i.hasNext();) {
			Object next = i.next();
			String text;
			
			if (next instanceof String) {
				text = (String) next;
				canvas.drawText(text, x, (height / 2.f) - (tunable.getScale() / 2.f) + y - (tunable.getAscent() / 2.f), tunable);
				x += tunable.getValue(text);
			} else if (next instanceof Term) {
				Term term = (Term) next;
				text = c.format(term.evaluate());
				canvas.drawText(text, x, (height / 2.f) - (tunable.getScale() / 2.f) + y - (tunable.getAscent() / 2.f), tunable);
				x += tunable.getValue(text);
			}
		}
		
		// Restores the caller's scale so later features are unaffected.
		tunable.setScale(oldScale);
	}

	@Override
	public boolean contains(double x, double y, CoordinateSystem coords) {
		// Bounds exist only after draw, so nothing is hit before then.
		return bounds == null ? false : bounds.contains((float) x, (float) y);
	}
}
