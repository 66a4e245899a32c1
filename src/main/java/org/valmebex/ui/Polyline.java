/*
 * An open polyline whose vertices come from the adapter as a PointArrayBase; its value is the
 * total length summed over consecutive vertex pairs. A position along the line is encoded as one
 * double: the integer part selects the segment starting at that vertex, and the fractional part is
 * the position within it. distanceTo produces such a parameter for the nearest segment, and
 * pointAt decodes one back into a point. Hit testing and drawing convert every vertex to screen
 * coordinates first.
 */
package org.valmebex.ui;

/**
 * An open polyline through a list of vertices.
 */
public class Polyline extends GeometryFeature {

  public Polyline() {
    super(10);
  }

  private double getTotalLength() {
    double distance = 0;
    // With fewer than two vertices the loop never runs and the length is 0.
    for (int i = 1, count = getVertexCount(); i < count; ++i) {
      PointD v1 = getVertex(i - 1);
      PointD v2 = getVertex(i);
      distance += Geometry.distance(v1, v2);
    }
    return distance;
  }

  @Override
  public double getValue() {
    return getTotalLength();
  }

  @Override
  public double distanceAt(float x, float y, CoordinateSystem cs) {
    int count = getVertexCount();
    PointD screen = new PointD(x, y);
    // Starting at infinity lets the first segment always win; it stays infinity when there are
    // fewer than two vertices.
    double distance = Double.POSITIVE_INFINITY;
    for (int i = 1; i < count; ++i) {
      distance = Math.min(distance, Geometry.distanceToSegment(
        cs.toScreen(getVertex(i - 1)), cs.toScreen(getVertex(i)), screen));
    }
    // NaN reports that there was no segment to measure against.
    return distance == Double.POSITIVE_INFINITY ? Double.NaN : distance;
  }

  @Override
  public double distanceTo(PointD pt) {
    PointD v1 = null;
    PointD v2 = null;
    int index = 0;
    int count = getVertexCount();
    if (count <= 0) {
      return 0;
    }
    double distance = Double.POSITIVE_INFINITY;
    for (int i = 1; i < count; ++i) {
      PointD a = getVertex(i - 1);
      PointD b = getVertex(i);
      double dist = Geometry.distanceToSegment(a, b, pt);
      if (dist < distance) {
        v1 = a;
        v2 = b;
        distance = dist;
        index = i;
      }
    }

    // A single vertex leaves v1 unset because no segment was examined.
    if (v1 == null) {
      return 0;
    }

    // The point is projected onto the nearest segment and turned into a parameter, e.g. nearest
    // segment index 3 (vertices 2 and 3) with fraction 0.4 gives 2.4; fractions below 0 clamp to
    // 0.
    PointD projected = Geometry.projectOntoLine(v1, v2, pt);
    double fraction = Geometry.fractionAt(v1, v2, projected);
    // Segments are half-open, so the fraction stays below 1.
    return index - 1 + Math.max(Math.min(fraction, 0.9999999), 0);
  }

  @Override
  public String describe(Construction cn, int param) {
    switch (param) {
      case 0:
        return cn.format(getValue());
      case 1:
        return cn.formatLabel(ResourceIds.polyline);
      case 2:
        return cn.formatLabel(ResourceIds.length);
    }
    return null;
  }

  @Override
  public PointD getStart() {
    // x holds 0 and y holds the last vertex index, the span of parameters that pointAt maps onto
    // the line.
    return new PointD(0, getVertexCount() - 1);
  }

  @Override
  public PointD pointAt(double frac) {
    if (getVertexCount() <= 1) {
      return getVertex(0);
    }

    // Splits the parameter, e.g. 2.4 gives fract 0.4 and v1 2, interpolating 40% of the way from
    // vertex 2 to vertex 3.
    double fract = frac % 1;
    int v1 = (int) (frac - fract);
    if (v1 < 0) {
      return getVertex(0);
    }
    // Parameters at or past the last vertex return it, e.g. with 4 vertices, 3.0 gives v1 3 and 4
    // >= 4.
    if (v1 + 1 >= getVertexCount()) {
      return getVertex(getVertexCount() - 1);
    }

    PointD p1 = getVertex(v1);
    PointD p2 = getVertex(v1 + 1);
    return new PointD(p1.x + (p2.x - p1.x) * fract, p1.y + (p2.y - p1.y) * fract);
  }

  public final PointD getVertex(int index) {
    return ((PointArrayBase) adapter).getPoints()[index];
  }

  @Override
  public final void draw(
      Construction cn, CoordinateSystem cs, GeoCanvas canvas, Tunable tunable, boolean selected) {
    PathBuilder controller = MapFeature.SHARED_PATH;
    float width = getLineWidth();
    width *= Construction.scale;
    int count = getVertexCount();
    PointD p1 = getVertex(0);
    // The path is shared among features, so it is reset before this feature's vertices are added.
    controller.reset();
    controller.moveTo((float) cs.xToScreen(p1.x), (float) cs.yToScreen(p1.y));
    for (int i = 1; i < count; ++i) {
      PointD p2 = getVertex(i);
      controller.lineTo((float) cs.xToScreen(p2.x), (float) cs.yToScreen(p2.y));
    }
    tunable.setStrokeJoin(0);
    tunable.setStrokeCap(0);
    tunable.finish();
    // When selected, a translucent stroke at twice the width is drawn first with no style. The
    // normal stroke then goes on top using the feature's own style.
    if (selected) {
      tunable.setStrokeWidth(2 * width);
      tunable.setColor(getColor());
      tunable.setAlpha(160);
      controller.draw(canvas, tunable, null);
    }
    tunable.setStrokeWidth(width);
    tunable.setColor(getColor());
    controller.draw(canvas, tunable, getStyle());
  }

  public final int getVertexCount() {
    return ((PointArrayBase) adapter).getPoints().length;
  }

}
