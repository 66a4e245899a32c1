/*
 * Draws the background grid, the axis tick labels and the axis arrowheads for a Construction.
 * nearestStep turns a viewport scale into a world step from SCALES so lines land roughly
 * minSpacing pixels apart; draw multiplies that by the scale to get pixel steps, tiles raster
 * pictures along each line through drawGrid and drawRaster, and labels each tick with its multiple
 * of the step. Pixel sizes are fixed in the constructor from Construction.scale, and the platform
 * must be set before an instance is created.
 */
package org.valmebex.ui;

public class GridRenderer{

    /**
     * Candidate world steps in ascending order; nearestStep relies on that order to keep the
     * largest entry not above the ideal.
     */
    private static final float[] SCALES = {
            0.001f, 0.0025f, .005f, .01f, .025f, .1f, .2f,
            .5f, 1f, 2f, 5f, 10f, 25f, 50f, 100f, 250f, 500f, 1000f, 2000f,5000f, 10000f
    };


    /**
     * Obtained from the platform on first use and reused for both arrowheads.
     */
    private PathBuilder axisShape;
    private boolean visible;
    private final Construction construction;
    private final Tunable gridPaint;
    /**
     * minSpacing is the target screen distance between lines and the tick lengths are pixel sizes;
     * all three take Construction.scale as it was when the renderer was built.
     */
    private final int minSpacing;
    private final int tickLength;
    private final int smallTickLength;
    private final Picture rasterHorizontal;
    private final Picture rasterVertical;

    public GridRenderer(Construction construction) {
        this.construction = construction;
        this.gridPaint = Construction.getPlatform().getSettings();
        gridPaint.setEnabled(true);
        gridPaint.setColor(0xFF000000);
        gridPaint.update();
        this.minSpacing = (int) (100 * Construction.scale);
        this.tickLength = (int) (7 * Construction.scale);
        this.smallTickLength = (int) (5 * Construction.scale);
        this.rasterHorizontal = construction.createImage(ImageIds.raster_horizontal);
        this.rasterVertical = construction.createImage(ImageIds.raster_vertical);
    }

    private void drawRaster(GeoCanvas canvas,float x1,float y1,float x2,float y2){
        // Tiles the picture every step pixels along the segment, so the last tile can run past the
        // end point; the horizontal picture's width sets the step for both directions.
        float step = rasterHorizontal.getWidth() * Construction.scale;
        // Equal x values mean a vertical segment.
        if(x1 == x2){
            float from = Math.min(y1, y2);
            float to = Math.max(y1, y2);
            while(from < to){
                canvas.drawPicture(rasterVertical, x1, from, 1, step);
                from += step;
            }
        }
        else{
            float from = Math.min(x1, x2);
            float to = Math.max(x1, x2);
            while(from < to){
                canvas.drawPicture(rasterHorizontal, from, y1, step, 1);
                from += step;

            }
        }
    }

    private void drawGrid(GeoCanvas canvas, int originX, int originY,
                          float stepX, float stepY, int width, int height) {

        // Truncating casts pick grid indices near each edge: originX 250, stepX 100 and width 800
        // give leftOffset -2, so the first loop starts at x 50, and startX -5, so the second
        // starts at x 750.
        int startX = (int) ((originX - width) / stepX);
        int startY = (int) ((originY - height) / stepY);
        int leftOffset = (int) (-originX / stepX);
        int topOffset = (int) (-originY / stepY);

        // Dash starts move with the origin modulo two tick lengths and lie before the edge:
        // tickLength 7 and originX 250 give 250 % 14 - 14 = -2.
        float patternOffsetX = originX % (tickLength * 2) - tickLength * 2;
        float patternOffsetY = originY % (tickLength * 2) - tickLength * 2;


        float x = originX + leftOffset * stepX;
        while(x < width){
            drawRaster(canvas,x,patternOffsetY,x,height);
            x += stepX;
        }

        x = originX - startX * stepX;
        while(x > 0){
            drawRaster(canvas,x,patternOffsetY,x,height);
            x -= stepX;
        }

        float y = originY + topOffset * stepY;
        while(y < height){
            drawRaster(canvas,patternOffsetX,y,width,y);
            y += stepY;
        }

        y = originY - startY * stepY;
        while(y > 0){
            drawRaster(canvas,patternOffsetX,y,width,y);
            y -= stepY;
        }
}

   private void drawTick(GeoCanvas canvas, Tunable paint,
                          float x, float y,
                          boolean vertical, float offset, double stepSize) {


        if (offset == 0) {
            return; // skip zero
        }

        // The label is offset steps times the world step, rounded to 3 decimals: offset -3 with
        // step 0.025 gives -0.075.
        String label = MathUtil.format(MathUtil.round(offset * stepSize, 3));

        // A y-axis tick is a short horizontal mark with its label to the right, shifted by half
        // the ascent.
        if (vertical) {
            canvas.drawRect(x, y, x + smallTickLength, y, paint);
            canvas.drawText(label,
                    x + smallTickLength + 3 * Construction.scale,
                    y - paint.getAscent() / 2f,
                    paint);
        } else {
            // An x-axis tick is a short downward mark with its label below, shifted left by half
            // of paint.getValue(label).
            canvas.drawRect(x, y, x, y + smallTickLength, paint);
            canvas.drawText(label,
                    x - paint.getValue(label) / 2,
                    y + smallTickLength + gridPaint.getScale(),
                    paint);
        }
    }

    public double nearestStep(double viewScale) {
        // With Construction.scale 1, minSpacing is 100: viewScale 50 gives ideal 2 and step 2,
        // i.e. 100 pixels; viewScale 0.001 gives ideal 100000, table maximum 10000, doubled to
        // 80000; below the smallest entry the result stays 0.001.
        double ideal = minSpacing * (1.0 / viewScale);

        double best = SCALES[0];
        for (int i = 0; i < SCALES.length; i++) {
            float s = SCALES[i];
            if (s <= ideal) {
                best = s;
            }
        }

        // keep doubling the step until it reaches at least half the ideal spacing
        while (best * 2 < ideal) {
            best *= 2;
        }

        return best;
    }

    public void draw(GeoCanvas canvas, double scaleX, double scaleY,
                     double originX, double originY, boolean forceA) {

        // The stroke scale is refreshed from the platform on every draw.
        gridPaint.setScale(Construction.getPlatform().getScale());

        int width = construction.getWidth();
        int height = construction.getHeight();
        float x = (float)originX;
        float y = (float)originY;

        double baseStepX = nearestStep(scaleX);
        double baseStepY = nearestStep(scaleY);

        // Pixel distance between lines is the world step times the view scale.
        float stepX = (float) (baseStepX * scaleX);
        float stepY = (float) (baseStepY * scaleY);

        if (visible) {
            drawGrid(canvas, (int) x, (int) y, stepX, stepY, width, height);
        }

        // Construction.paint passes isOriginVisible here, so ticks and arrowheads follow the first
        // axis's visibility.
        if (forceA) {

            int startX = (int) ((x - width) / stepX);
            int startY = (int) ((y - height) / stepY);
            int leftOffset = (int) (-x / stepX);
            int topOffset = (int) (-y / stepY);

            // x-axis ticks are skipped when the axis lies more than 100 pixels outside the canvas.
            if (y > -100 && y < canvas.getHeight() + 100) {

                float xPos = x + leftOffset * stepX;
                // count is the tick's step index from the origin and becomes its label multiple.
                float count = leftOffset;

                while (xPos < width) {
                    drawTick(canvas, gridPaint, xPos, (float) originY,
                            false, count, baseStepX);
                    xPos += stepX;
                    count += 1;
                }

                xPos = x - startX * stepX;
                count = -startX;

                while (xPos > 0) {
                    drawTick(canvas, gridPaint, xPos, (float) originY,
                            false, count, baseStepX);
                    xPos -= stepX;
                    count -= 1;
                }
            }

            if (x > -100 && x < canvas.getWidth() + 100) {

                float yPos = y + topOffset * stepY;
                float count = topOffset;

                while (yPos < height) {
                    // Screen y grows downward, so the index is negated: one step above the origin
                    // has count -1 and is labeled as plus one step.
                    drawTick(canvas, gridPaint, (float) originX, yPos,
                            true, -count, baseStepY);
                    yPos += stepY;
                    count += 1;
                }

                yPos = y - startY * stepY;
                count = -startY;

                while (yPos > 0) {
                    drawTick(canvas, gridPaint, (float) originX, yPos,
                            true, -count, baseStepY);
                    yPos -= stepY;
                    count -= 1;
                }
            }


           if(axisShape == null)
                 axisShape = Construction.getPlatform().getProject();

          // Arrowheads are 10 scaled pixels long with a base of the same width.
          float length =10 * Construction.scale;

    // arrow head at the top of the y axis
    axisShape.reset();
    axisShape.moveTo(x, 0);
    axisShape.lineTo(x + length/2, length);
    axisShape.lineTo(x - length/2, length);
    axisShape.close();
    axisShape.draw(canvas, gridPaint, DashPattern.DEFAULT);

    // arrow head at the right end of the x axis
    axisShape.reset();
    axisShape.moveTo(width, y);
    axisShape.lineTo(width - length, y + length/2);
    axisShape.lineTo(width - length, y - length/2);
    axisShape.close();
    axisShape.draw(canvas, gridPaint, DashPattern.DEFAULT);
        }
    }

    void setVisible(boolean b) {
        this.visible = b;
    }

    boolean isVisible() {
        return visible;
    }
}
