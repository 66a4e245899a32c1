/*
 * Draws one tool icon as a white square with the icon bitmap scaled into it, centered across the
 * parent view's width. When this grid position's tool has the same id as the tool matching the
 * construction's current tool, a semi-transparent rounded border is drawn over it. The bitmap is
 * decoded once in the constructor. The active check is made on each draw, so redrawing picks up a
 * changed tool.
 */
package org.valmebex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class SelectionMarkerDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Construction source;
    private final ToolList selection;
    /**
     * Index into the tool list's visible tools, used to find this cell's tool when drawing.
     */
    private final int position;
    private final Paint paint = new Paint();
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();
    private final int size;
    /**
     * Read at draw time only for its width, to center the square.
     */
    private final View parent;

    public SelectionMarkerDrawable(Context context, int iconResId, int size, Construction driver, ToolList selection, int position, View parent) {
        this.size = size;
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        this.source = driver;
        this.selection = selection;
        this.position = position;
        this.parent = parent;
        this.paint.setFilterBitmap(true);
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        // Fixes the drawable's intrinsic area to a size-by-size square at the origin.
        setBounds(0, 0, size, size);
    }

    @Override
    public void draw(Canvas canvas) {
        float dim = this.size;
        int bitmapWidth = this.bitmap.getWidth();
        int bitmapHeight = this.bitmap.getHeight();
        canvas.save();
        // Shifts right by half the spare width: a 200 px parent and a 96 px square give a 52 px
        // offset.
        canvas.translate((this.parent.getWidth() - dim) / 2.0f, 0.0f);
        // White backing, so any transparent pixels in the icon show white.
        canvas.drawRect(0.0f, 0.0f, dim, dim, this.paint);
        this.srcRect.set(0, 0, bitmapWidth, bitmapHeight);
        this.dstRect.set(0.0f, 0.0f, dim, dim);
        // Scales the whole bitmap into the square, whatever the bitmap's own size.
        canvas.drawBitmap(this.bitmap, this.srcRect, this.dstRect, this.paint);
        // Outline the icon of the currently active tool
        if (selection.findToolByAction(this.source.getTool()).getToolId() == selection.getVisibleTool(this.position).getToolId()) {
            Paint borderPaint = new Paint();
            borderPaint.setColor(39372);
            borderPaint.setStrokeWidth(dim / 15.0f);
            // Set after setColor, so it replaces the color's alpha with 200 out of 255.
            borderPaint.setAlpha(200);
            borderPaint.setStyle(Paint.Style.STROKE);
            // Inset 2 px from each edge with corner radius dim / 10; for dim 96 the stroke is 6.4
            // px and the radius 9.6 px.
            canvas.drawRoundRect(new RectF(2.0f, 2.0f, dim - 2.0f, dim - 2.0f), dim / 10.0f, dim / 10.0f, borderPaint);
        }
        // Undoes the centering translate so later drawing on this canvas is not shifted.
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
