/*
 * Adapts an Android Paint to the Tunable interface, so drawing code sets text size, colour,
 * stroke, dashes, caps, joins and typeface through int and boolean codes instead of Paint enums.
 * Each setter writes straight to the single Paint this object owns, and getPaint hands out that
 * same object, so a change made either way is seen by both. Stroke or fill mode is switched by
 * finish and update and read back by isActive.
 */
package org.valmebex.ui;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

class AndroidTextPaint implements Tunable {
    private final Paint paint;

    public AndroidTextPaint() {
        this.paint = new Paint();
        // setFlags replaces the whole flag set, so a new instance starts with bitmap filtering
        // only and antialiasing off until setEnabled(true).
        this.paint.setFlags(Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    public float getScale() {
        return paint.getTextSize();
    }

    @Override
    public float getValue(final String text) {
        return paint.measureText(text);
    }

    @Override
    public int getStrokeCap() {
        // Only 1 (BUTT) and 0 round-trip with setStrokeCap; a SQUARE cap also reads as 0.
        return paint.getStrokeCap() == Paint.Cap.BUTT ? 1 : 0;
    }

    Paint getPaint() {
        return paint;
    }

    @Override
    public void reset() {
        Typeface style = paint.getTypeface();
        // Keeps the current style bits, such as bold or italic, but moves the family to serif;
        // with no typeface set yet, style 0 gives a normal serif face.
        paint.setTypeface(Typeface.create(Typeface.SERIF, style == null ? 0 : style.getStyle()));
    }

    @Override
    public void setScale(final float scale) {
        this.paint.setTextSize(scale);
    }

    @Override
    public void setColor(final int color) {
        // color is a full ARGB colour, so this also replaces the alpha.
        this.paint.setColor(color);
    }

    @Override
    public void bind(final String word, final IntRectangle rectangle) {
        final Rect bounds = new Rect();
        // Bounds are measured from the text origin on the baseline, so top is usually negative for
        // glyphs above it.
        this.paint.getTextBounds(word, 0, word.length(), bounds);
        rectangle.bottom = bounds.bottom;
        rectangle.left = bounds.left;
        rectangle.right = bounds.right;
        rectangle.top = bounds.top;
    }

    @Override
    public void copyFrom(final Tunable style) {
        // style must be an AndroidTextPaint or the cast throws ClassCastException; Paint.set
        // copies all of its settings into this paint.
        this.paint.set(((AndroidTextPaint) style).getPaint());
    }

    @Override
    public void setEnabled(final boolean antialias) {
        this.paint.setAntiAlias(antialias);
    }

    @Override
    public void setValues(final float[] intervals) {
        if (intervals == null) {
            this.paint.setPathEffect(null);
        } else {
            // A null array turns dashing off; otherwise the intervals start at phase 0.
            this.paint.setPathEffect(new DashPathEffect(intervals, 0.0f));
        }
    }

    @Override
    public boolean isActive() {
        // Only the pure STROKE style counts, so FILL and FILL_AND_STROKE both report false.
        return this.paint.getStyle() == Paint.Style.STROKE;
    }

    @Override
    public float getStrokeWidth() {
        return this.paint.getStrokeWidth();
    }

    @Override
    public void update() {
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setStrokeWidth(final float offset) {
        this.paint.setStrokeWidth(offset);
    }

    @Override
    public void setAlpha(final int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setVisible(final boolean bold) {
        this.paint.setFakeBoldText(bold);
    }

    @Override
    public float getAscent() {
        // Ascent is negative, above the baseline, while getDescent's descent is positive.
        return this.paint.ascent();
    }

    @Override
    public void finish() {
        this.paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setStrokeCap(final int mode) {
        if (mode == 1) {
            // 1 selects BUTT and any other code ROUND, so setStrokeCap(0) followed by
            // getStrokeCap() gives 0 again.
            this.paint.setStrokeCap(Paint.Cap.BUTT);
        } else {
            this.paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    @Override
    public void setLocked(final boolean flag) {
        this.paint.setUnderlineText(flag);
    }

    @Override
    public float getDescent() {
        return this.paint.descent();
    }

    @Override
    public void setStrokeJoin(final int corner) {
        // 2 is BEVEL, 1 is MITER and any other code ROUND.
        if (corner == 2) {
            this.paint.setStrokeJoin(Paint.Join.BEVEL);
        } else if (corner == 1) {
            this.paint.setStrokeJoin(Paint.Join.MITER);
        } else {
            this.paint.setStrokeJoin(Paint.Join.ROUND);
        }
    }

    @Override
    public void setItalic(final boolean italic) {
        if (italic) {
            // The style argument replaces the face's whole style, so italic on or off drops a bold
            // face style; fake bold from setVisible is a separate flag and stays.
            this.paint.setTypeface(Typeface.create(this.paint.getTypeface(), Typeface.ITALIC));
        } else {
            this.paint.setTypeface(Typeface.create(this.paint.getTypeface(), Typeface.NORMAL));
        }
    }
}
