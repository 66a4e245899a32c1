/*
 * Draws GeoCanvas calls onto one Android Canvas. Each Tunable is turned into its Paint and handed
 * to the matching Canvas call. The bounds and boundsF fields are scratch rectangles shared by the
 * symbol and picture draws, so each of those calls overwrites what the last one left. Width and
 * height come from the canvas unless setSize has pinned them, and setPaint paints that whole area
 * through a closed path.
 */
package org.valmebex.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * GeoCanvas over an Android Canvas. Every Tunable passed in must be an AndroidTextPaint, or getPaint
 * throws ClassCastException.
 */
public final class CanvasRenderer implements GeoCanvas
{
    /**
     * Source rectangle for bitmap draws; its contents only hold for one call.
     */
    private final Rect bounds = new Rect();
    /**
     * Overwritten by drawSymbol, drawSymbolAligned and both picture draws.
     */
    private final RectF boundsF = new RectF();
    private Canvas canvas;
    private final PathBuilder path;
    /**
     * -1 means no size was set, so getWidth and getHeight fall back to the canvas.
     */
    private int width = -1;
    private int height = -1;

    public CanvasRenderer(Canvas canvas)
    {
        this.canvas = canvas;
        // Fetched once; setPaint resets and refills it on every call.
        this.path = Construction.getPlatform().getProject();
    }

    private Paint getPaint(Tunable p)
    {
        return ((AndroidTextPaint) p).getPaint();
    }

    @Override
    public int getWidth()
    {
        // Example: a 480-pixel-wide canvas gives 480 before setSize, and 200 after setSize(200,
        // 100).
        return width == -1 ? canvas.getWidth() : width;
    }

    Canvas getCanvas()
    {
        return this.canvas;
    }

    @Override
    public void clear()
    {
        // The CLEAR transfer mode makes drawPaint wipe every pixel to transparent instead of
        // painting a colour over it.
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(p);
    }

    @Override
    public void moveTo(float x, float y)
    {
        canvas.scale(x, y);
    }

    @Override
    public void drawRect(float x1, float y1, float x2, float y2, Tunable p)
    {
        canvas.drawLine(x1, y1, x2, y2, getPaint(p));
    }

    @Override
    public void drawCircle(float x, float y, float radius, Tunable p)
    {
        canvas.drawCircle(x, y, radius, getPaint(p));
    }

    @Override
    public void translate(int x, int y)
    {
        canvas.translate(x, y);
    }

    @Override
    public void drawText(String s, float x, float y, Tunable p)
    {
        canvas.drawText(s, x, y, getPaint(p));
    }

    @Override
    public void drawSymbol(DoubleRectangle bounds, float radius_x, float radius_y, Tunable pen)
    {
        // Copies the double rectangle into the reused float one, narrowing each edge to float.
        boundsF.bottom = (float) bounds.bottom;
        boundsF.left = (float) bounds.left;
        boundsF.right = (float) bounds.right;
        boundsF.top = (float) bounds.top;
        canvas.drawRoundRect(boundsF, radius_x, radius_y, getPaint(pen));
    }

    @Override
    public void drawSymbolAligned(DoubleRectangle bounds, float startAngle, float sweepAngle, boolean useCenter,
                                  Tunable pen)
    {
        boundsF.bottom = (float) bounds.bottom;
        boundsF.left = (float) bounds.left;
        boundsF.right = (float) bounds.right;
        boundsF.top = (float) bounds.top;
        canvas.drawArc(boundsF, startAngle, sweepAngle, useCenter, getPaint(pen));
    }

    @Override
    public void drawPicture(Picture picture, float x, float y, float width, float height)
    {
        // The source rectangle is the whole picture, so the bitmap is scaled into width by height
        // at (x, y).
        boundsF.set(x, y, x + width, y + height);
        bounds.set(0, 0, picture.getWidth(), picture.getHeight());
        canvas.drawBitmap(((BitmapSource) picture).getBitmap(), bounds, boundsF, null);
    }

    @Override
    public void drawPictureRegion(Picture picture, float x, float y, float width, float height, int pictureX,
                                  int pictureY, int pictureWidth, int pictureHeight)
    {
        // Origin plus size becomes left, top, right and bottom; e.g. pictureX 10 and pictureWidth
        // 20 give left 10 and right 30.
        bounds.set(pictureX, pictureY, pictureX + pictureWidth, pictureY + pictureHeight);
        boundsF.set(x, y, x + width, y + height);

        canvas.drawBitmap(((BitmapSource) picture).getBitmap(), bounds, boundsF, null);
    }

    @Override
    public void setPaint(Tunable p)
    {
        // The size is read first, so a size pinned by setSize wins over the canvas size.
        int w = getWidth();
        int h = getHeight();

        // Taken before update, so finish runs only for a Tunable that was active when passed in.
        boolean active = p.isActive();

        p.update();

        // Outlines the rectangle from (0, 0) to (w, h) after clearing the previous call's path.
        path.reset();
        path.moveTo(0F, 0F);
        path.lineTo(w, 0F);
        path.lineTo(w, h);
        path.lineTo(0F, h);
        path.close();

        path.draw(this, p, DashPattern.DEFAULT);

        if (active) p.finish();
    }

    @Override
    public void drawLines(float[] points, int i, int j, Tunable p)
    {
        // Each segment takes four floats, so j is rounded down to a multiple of 4; e.g. j = 10
        // gives 8 floats, two segments starting at offset i.
        int count = j / 4;
        canvas.drawLines(points, i, count * 4, getPaint(p));
    }

    @Override
    public int getHeight()
    {
        return height == -1 ? canvas.getHeight() : height;
    }

    @Override
    public void fillRect(float x1, float y1, float x2, float y2, Tunable p)
    {
        canvas.drawRect(x1, y1, x2, y2, getPaint(p));
    }

    @Override
    public void setSize(int w, int h)
    {
        // Passing -1 for a side hands that side back to the canvas size.
        this.width = w;
        this.height = h;
    }
}
