/*
 * Re-exports the two grid tile drawables under short names for GridRenderer.
 */
package org.valmebex.ui;

/**
 * Aliases for the bitmap tiles that GridRenderer repeats along the grid lines.
 */
public final class ImageIds {
    public static final int raster_horizontal = R.drawable.raster_horizontal;
    public static final int raster_vertical = R.drawable.raster_vertical;
}
