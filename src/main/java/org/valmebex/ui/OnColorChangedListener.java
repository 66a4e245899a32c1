/*
 * Receives the color ColorWheelView reports when a press on its center is released inside the
 * center.
 */
package org.valmebex.ui;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
