/*
 * Draws a checkbox and its caption at a position that the Draggable adapter stores as fractions of
 * the display size. getCenter scales that position to pixels and setPosition divides back. draw
 * also records the hit box that contains tests, so hits follow the most recent draw. A press moves
 * the box to the pressed point, and a release flips the ToggleControl and asks for a repaint; both
 * report the event as handled.
 */
package org.valmebex.ui;

import android.graphics.Color;

public class CheckBoxFeature extends InteractiveFeature implements ColorConstants {
  /**
   * Box plus a margin of 5 scaled pixels on each side, written only by draw.
   */
  private final DoubleRectangle hitBox = new DoubleRectangle();

  public CheckBoxFeature() {
    super();
    setColor(Color.BLACK);
    setCaptionMode("none");
  }

  /**
   * The adapter must be a ToggleControl, which is Draggable.
   */
  private ToggleControl getToggle() {
    return (ToggleControl) getAdapter();
  }

  @Override
  public double getValue() {
    return getToggle().isChecked() ? 1 : 0;
  }

  @SuppressWarnings("fallthrough")
  @Override
  public String describe(Construction construction, int kind) {
    switch (kind) {
    case 0:
      return construction.format(getValue());
    case 1:
      return construction.formatLabel(ResourceIds.checkBox);
    case 2:
      return construction.formatLabel(ResourceIds.state);
    }
    return null;
  }

  /**
   * draw uses this point as the box's top-left corner; a stored (0.5, 0.25) on an 800 by 600
   * display gives (400, 150).
   */
  public PointD getCenter() {
    PointD position = ((Draggable) getAdapter()).getPosition();
    return new PointD(position.x * Construction.getCurrent().getDisplayWidth(), position.y
        * Construction.getCurrent().getDisplayHeight());
  }

  @Override
  public PointD getLabelPosition(String str, Tunable paint, CoordinateSystem basis) {
    PointD pt = getCenter();
    // Centres the caption text horizontally on that corner, 10 pixels above it.
    return new PointD(pt.x - paint.getValue(str) / 2, pt.y - 10);
  }

  @Override
  public void setValue(double value) {
    if (value < 1.1) {
      PointD pos = ((Draggable) getAdapter()).getPosition();
      setPosition(pos.x, pos.y);
    }
  }

  /**
   * Inverse of getCenter: pixel (400, 150) on an 800 by 600 display is stored as (0.5, 0.25).
   */
  @Override
  public void setPosition(double x, double y) {
    ((Draggable) getAdapter()).setPosition(x / Construction.getCurrent().getDisplayWidth(),
        y / Construction.getCurrent().getDisplayHeight());
  }

  @Override
  public void draw(Construction construction, CoordinateSystem basis, GeoCanvas canvas,
      Tunable paint, boolean isSelected) {
    PointD pt = getCenter();
    float a = (float) pt.x;
    float b = (float) pt.y;
    float width = 20.0f * Construction.scale;
    float margin = 5.0f * Construction.scale;
    float strokeWidth = 2.0f * Construction.scale;
    // With scale 1 and the corner at (100, 100), the box spans 100..120 and the hit box 95..125 on
    // both axes.
    hitBox.left = a - margin;
    hitBox.top = b - margin;
    hitBox.right = a + width + margin;
    hitBox.bottom = b + width + margin;
    paint.setColor(Color.WHITE);
    paint.update();
    canvas.fillRect(a, b, a + width, b + width, paint);
    paint.setColor(getColor());
    paint.setStrokeWidth(strokeWidth);
    paint.finish();
    canvas.fillRect(a, b, a + width, b + width, paint);
    if (isSelected) {
      paint.setAlpha(160);
      paint.setStrokeWidth(2 * paint.getStrokeWidth());
      canvas.fillRect(a, b, a + width, b + width, paint);
      paint.setColor(getColor());
    }
    String str = getToggle().getText();
    // When checked, two drawRect calls make the mark, over the corner pairs (delta, width/2) to
    // (width/3, width - delta) and (width/3, width - delta) to (width - delta, delta), measured
    // from the box corner.
    if (getToggle().isChecked()) {
      paint.setStrokeWidth(strokeWidth);
      float delta = 3.0f * Construction.scale;
      canvas.drawRect(a + delta, b + width / 2, a + width / 3, b + width - delta, paint);
      canvas.drawRect(a + width / 3, b + width - delta, a + width - delta, b + delta, paint);
    }
    paint.setStrokeWidth(1);
    paint.update();
    // Text starts 5 scaled pixels right of the box, at its vertical middle plus getDescent.
    canvas.drawText(str, a + width + 5 * Construction.scale, b + width / 2 + paint.getDescent(),
        paint);
  }

  @Override
  public boolean contains(double x, double y, CoordinateSystem basis) {
    return hitBox.contains(x, y);
  }

  @Override
  public boolean onMousePress(Construction construction, double x, double y) {
    setPosition(x, y);
    return true;
  }

  @Override
  public boolean onMouseRelease(Construction construction, double x, double y) {
    // The state changes on release rather than on press, and the repaint shows the new mark.
    getToggle().setChecked(!getToggle().isChecked());
    construction.requestRepaint();
    return true;
  }

}
