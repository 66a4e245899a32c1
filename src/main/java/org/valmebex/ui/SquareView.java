/*
 * A FractalView measured from the smaller of its two offered sizes, keeping a link to the dialog
 * tool that created it.
 */
package org.valmebex.ui;

import android.content.Context;

class SquareView extends FractalView
{
    final SquarePlotDialog owner;

    SquareView(SquarePlotDialog owner, Context context)
    {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onMeasure(int x, int y)
    {
        int minimum = Math.min(MeasureSpec.getSize(x), MeasureSpec.getSize(y));
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(minimum, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(minimum, MeasureSpec.EXACTLY));
    }
}
