package org.valmebex.ui;

/**
 * Reusable path interface: callers call reset, then moveTo, lineTo and close in screen
 * coordinates, and then draw the finished path once or several times with different paint
 * settings.
 */
public interface PathBuilder {
    PointD project(float x, float y);

    void reset();

    void moveTo(float x, float y);

    /**
     * Draws the path onto the canvas with the given paint; a null dash pattern draws solid lines.
     * Building the path (reset, moveTo, lineTo, close) is separate from drawing it.
     */
    void draw(GeoCanvas canvas, Tunable tunable, DashPattern dash);

    void close();

    void lineTo(float x, float y);
}
