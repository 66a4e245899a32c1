package org.valmebex.ui;

import android.graphics.Color;

public abstract class GeometryFeature extends MapFeature {
  private DashPattern style;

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
   * Never null. It falls back to the shared DashPattern.DEFAULT.
   */
  public final DashPattern getStyle() {
    return style == null ? DashPattern.DEFAULT : style;
  }

  public final void setStyle(DashPattern style) {
    this.style = style;
  }

  /**
   * Strokes the path with round joins and caps in the feature's colour, width and dash, and once
   * more, wider, as the highlight when selected.
   */
  final void strokePath(PathBuilder path, GeoCanvas canvas, Tunable paint, float width, boolean isSelected) {
    paint.setStrokeJoin(0);
    paint.setStrokeCap(0);
    paint.finish();
    paint.setColor(getColor());
    paint.setStrokeWidth(width);
    path.draw(canvas, paint, getStyle());
    if (isSelected) {
      paint.setAlpha(160);
      paint.setStrokeWidth(2 * width);
      path.draw(canvas, paint, null);
    }
  }

  /**
   * Screen distance from the tap to the line through the screen points; an invalid point breaks
   * the line.
   */
  static double distanceToPath(PointD tap, PointD[] points) {
    double distance = Double.POSITIVE_INFINITY;
    PointD last = null;
    for (PointD p : points) {
      if (p.isInvalid()) {
        last = null;
        continue;
      }
      distance = Math.min(distance, last == null ? Geometry.distance(p, tap) : Geometry.distanceToSegment(last, p, tap));
      last = p;
    }
    return distance;
  }

}
