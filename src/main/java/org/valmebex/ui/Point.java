/*
 * A map feature for one world position, read and written through the adapter as a PointBase and
 * drawn as a filled circle. Hit testing measures the screen distance from the touch to the
 * converted position. Drawing converts the position to screen coordinates. It adds a translucent
 * larger halo when selected, then the fill, then a black outline unless the construction reports
 * it is drawing.
 */
package org.valmebex.ui;

import android.graphics.Color;

/**
 * A single point, drawn as a filled circle.
 */
public class Point extends MapFeature {

  public Point() {
    super(1);
    initStyle();
  }

  private void initStyle() {
    setLineWidth(8);
    setColor(Color.GREEN);
  }

  @Override
  public double distanceAt(float x, float y, CoordinateSystem cs) {
    PointD screen = new PointD(x, y);
    // Both points are in screen coordinates, so the result is in pixels.
    return Geometry.distance(screen, cs.toScreen(getPosition()));
  }

  @Override
  public String describe(Construction cn, int param) {
    // Param 0 gives the formatted coordinates; params 1 and 2 both give the same point label.
    switch (param) {
      case 0:
        return cn.formatPoint(getPosition());
      case 1:
        return cn.formatLabel(ResourceIds.point);
      case 2:
        return cn.formatLabel(ResourceIds.point);
    }
    // Any other param yields null.
    return null;
  }

  public PointD getPosition() {
    return ((PointBase) adapter).getPosition();
  }

  public void setPosition(double x, double y) {
    // Moves are silently ignored while the feature is disabled.
    if (isEnabled()) {
      ((PointBase) adapter).setPosition(x, y);
    }
  }

  @Override
  public void draw(
      Construction cn, CoordinateSystem cs, GeoCanvas canvas, Tunable tunable, boolean selected) {
    PointD position = getPosition();
    float x = (float) cs.xToScreen(position.x);
    float y = (float) cs.yToScreen(position.y);
    // The radius is the line width times the global scale, e.g. width 8 at scale 2 gives 16.
    float width = getLineWidth() * Construction.scale;
    tunable.update();
    tunable.setStrokeWidth(1 * Construction.scale);
    if (selected) {
      tunable.setColor(getColor());
      tunable.setAlpha(160);
      // The halo radius is 1.5 times the fill radius, e.g. 24 for a radius of 16.
      canvas.drawCircle(x, y, 1.5f * width, tunable);
    }

    tunable.setColor(getColor());
    canvas.drawCircle(x, y, width, tunable);
    tunable.finish();
    if (!cn.isDrawing()) {
      // Opaque black outline.
      tunable.setColor(Color.BLACK);
      canvas.drawCircle(x, y, width, tunable);
    }
  }

  @Override
  public PointD getLabelPosition(String text, Tunable tn, CoordinateSystem cs) {
    PointD position = getPosition();
    // The offset is twice the scaled line width; at 45 degrees sin and cos are both about 0.707,
    // so width 8 at scale 1 puts the label about 11.3 px right of and 11.3 px above the point.
    float from = getLineWidth() * 2 * Construction.scale;
    float angle = (float) Math.toRadians(45);
    return new PointD(
        cs.xToScreen(position.x) + Math.sin(angle) * from,
        cs.yToScreen(position.y) - from * Math.cos(angle));
  }

}
