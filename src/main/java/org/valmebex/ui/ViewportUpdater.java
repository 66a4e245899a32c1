/*
 * When run, fits a display's viewport to a stored x and y range, using the display's width and
 * height at run time rather than at creation.
 */
package org.valmebex.ui;

final class ViewportUpdater implements Runnable
{
    final Construction display;
    final double minX;
    final double maxX;
    final double minY;
    final double maxY;

    ViewportUpdater(Construction display, double minX, double maxX, double minY, double maxY)
    {
        this.display = display;
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    @Override
    public void run()
    {
        display.getViewport().fitRange(minX, maxX, minY, maxY, 20.0, display.getWidth(), display.getHeight());
    }
}
