package org.valmebex.ui;

import android.graphics.Color;

public abstract class GeometryFeature extends MapFeature {
  private ColorValue style;

  /**
   * Both setters fire the change hooks. Subclass constructors may override these defaults.
   */
  protected GeometryFeature(int type) {
    super(type);
    setColor(Color.BLACK);
    setLineWidth(3.0f);
  }

  public abstract double distanceTo(PointD p);

  public abstract PointD getStart();

  public abstract PointD pointAt(double t);

  /**
   * Never null. It falls back to the shared ColorValue.DEFAULT.
   */
  public final ColorValue getStyle() {
    return style == null ? ColorValue.DEFAULT : style;
  }

  public final void setStyle(ColorValue style) {
    this.style = style;
  }

}
