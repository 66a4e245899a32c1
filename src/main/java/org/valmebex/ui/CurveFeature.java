/*
 * Draws a straight segment between the start and end of the adapter, which must be a
 * LineSegmentBase; subclasses supply the screen endpoints through getFirstPointAt and
 * getLastPointAt. Hits use the screen distance to that segment, and pointAt interpolates linearly
 * between the model endpoints. draw strokes the segment on the shared path, then hands the end
 * point and direction to the drawDecorations hook.
 */
package org.valmebex.ui;

public abstract class CurveFeature extends GeometryFeature {
  public CurveFeature() {
    super(5);
  }

  @Override
  public final double distanceAt(float x, float y, CoordinateSystem basis) {
    return Geometry.distanceToSegment(getFirstPointAt(basis), getLastPointAt(basis),
        new PointD(x, y));
  }

  @Override
  public double distanceTo(PointD p) {
    final PointD firstPt = getFirstPoint();
    final PointD lastPt = getLastPoint();
    // Passes p to Geometry.fractionAt, first projecting it onto the line through the endpoints
    // when it is off that line.
    return Geometry.fractionAt(firstPt, lastPt, !Geometry.isOnLine(firstPt, lastPt, p)
        ? Geometry.projectOntoLine(firstPt, lastPt, p) : p);
  }

  @Override
  public PointD pointAt(double t) {
    PointD a = getFirstPoint(), b = getLastPoint();
    // t = 0 gives the first point and t = 1 the last; for (0, 0) to (10, 4), t = 0.5 gives (5, 2).
    return new PointD(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
  }

  @Override
  public PointD getLabelPosition(String str, Tunable paint, CoordinateSystem basis) {
    PointD pt1 = getFirstPointAt(basis);
    PointD pt2 = getLastPointAt(basis);
    // the label sits beside the middle of the segment, offset along its normal
    double a = pt1.x, b = pt1.y, c = pt2.x, d = pt2.y;
    double length = Math.sqrt((c - a) * (c - a) + (d - b) * (d - b));
    double correction = paint.getScale() + getLineWidth() * Construction.scale;
    double midX = (a + c) / 2;
    double midY = (b + d) / 2;
    // For (0, 0) to (10, 0) with correction 4, length is 10, sign is 1 and the label goes to (5,
    // -4); coincident endpoints make length 0.
    double sign = (d < b) ? (-1) : 1;
    return new PointD(midX + sign * (d - b) * correction / length, midY - sign * (c - a)
        * correction / length);
  }

  protected abstract PointD getFirstPointAt(CoordinateSystem basis);

  public final PointD getFirstPoint() {
    // The adapter must be a LineSegmentBase.
    return ((LineSegmentBase) adapter).getStart();
  }

  public final PointD getLastPoint() {
    return ((LineSegmentBase) adapter).getEnd();
  }

  @Override
  public final void draw(Construction map, CoordinateSystem basis, GeoCanvas canvas, Tunable paint,
      boolean isSelected) {
    PointD pt1 = getFirstPointAt(basis);
    PointD pt2 = getLastPointAt(basis);
    float a = (float) pt1.x, b = (float) pt1.y, c = (float) pt2.x, d = (float) pt2.y;
    float r = getLineWidth() * Construction.scale;
    paint.setStrokeJoin(0);
    paint.setStrokeCap(0);
    // The highlight is drawn before the normal stroke, so the normal line lies over it.
    if (isSelected) {
      paint.setStrokeWidth(r * 2);
      paint.setColor(getColor());
      paint.setAlpha(160);
      canvas.drawRect(a, b, c, d, paint);
    }
    paint.finish();
    paint.setStrokeWidth(r);
    paint.setColor(getColor());
    // reset runs first on every draw because the same instance serves all features.
    PathBuilder path = MapFeature.SHARED_PATH;
    path.reset();
    path.moveTo(a, b);
    path.lineTo(c, d);
    path.draw(canvas, paint, getStyle());
    // Passes the screen end point and the direction (c - a, d - b) to subclasses.
    drawDecorations(map, canvas, paint, isSelected, pt2, c - a, d - b);
  }

  protected void drawDecorations(Construction map, GeoCanvas canvas, Tunable paint,
      boolean isSelected, PointD pt, double n, double p) {
  }

  protected abstract PointD getLastPointAt(CoordinateSystem basis);

}
