/*
 * ImageView that, once it has a drawable, takes the full offered width and a height of 70 percent
 * of it. Without a drawable it measures like a plain ImageView.
 */
package org.valmebex.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class DynamicImageView extends ImageView {

	private int minHeight;

	public DynamicImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		Drawable image = getDrawable();

		if (image != null) {
			int width = View.MeasureSpec.getSize(widthSpec);
			// The height is truncated, so a width of 1000 gives 700 and a width of 5 gives 3.
			setMeasuredDimension(width, (int) (width * 0.7));
		} else {
			super.onMeasure(widthSpec, heightSpec);
		}
	}

	public void setMinHeight(int height) {
		minHeight = height;
	}
}
