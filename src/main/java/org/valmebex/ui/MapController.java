package org.valmebex.ui;

public interface MapController {
    PointD project(float normalizedX, float normalizedY);

    void start();

    void pan(float deltaX, float deltaY);

    /**
     * The controller receives its drawing target, settings and color here, separately from start
     * and stop.
     */
    void init(Canvas2 canvas, Tunable tunable, ColorValue color);

    void stop();

    void zoom(float focusX, float focusY);
}
