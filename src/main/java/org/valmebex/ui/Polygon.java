/*
 * Map feature for a closed polygon whose vertices come from a PointArrayBase adapter. Every method
 * reads the adapter's current point array and caches nothing. getValue reports the area,
 * distanceAt serves screen hit tests, and distanceTo and pointAt convert between a position and an
 * edge parameter. draw builds the outline once in the shared path and paints the fill, the stroke
 * and the selection from it.
 */
package org.valmebex.ui;

/**
 * A closed polygon through a list of vertices.
 */
public class Polygon extends StyledFeature {

  public Polygon() {
    super(10);
  }

  @Override
  public double getValue() {
    // The value is the area enclosed by the vertex list.
    return Geometry.polygonArea(((PointArrayBase) adapter).getPoints());
  }

  /**
   * Distance in screen pixels. A point inside the polygon counts as 0, so clicks on the fill
   * select it.
   */
  @Override
  public double distanceAt(float x, float y, CoordinateSystem cs) {
    // The click and the vertices are both compared in screen space, so the result is in pixels at
    // any zoom.
    PointD screen = new PointD(x, y);
    PointD[] points = ((PointArrayBase) adapter).getPoints();
    PointD[] screenPoints = new PointD[points.length];
    for (int i = 0; i < points.length; ++i) {
      screenPoints[i] = cs.toScreen(points[i]);
    }
    if (Geometry.containsPoint(screen, screenPoints)) {
      return 0;
    }

    double distance = Double.MAX_VALUE;
    int count = getVertexCount();
    // The last vertex wraps to vertex 0 so the closing edge is measured too. With no vertices the
    // result stays Double.MAX_VALUE.
    for (int i = 0; i < count; ++i) {
      // With a single vertex the only edge runs from that vertex to itself, so the result is the
      // pixel distance to that vertex.
      distance = Math.min(distance, Geometry.distanceToSegment(
        cs.toScreen(getVertex(i)),
        cs.toScreen(i == count - 1 ? getVertex(0) : getVertex(i + 1)),
        screen));
    }
    return distance;
  }

  /**
   * Maps pt to a parameter whose integer part i names the edge ending at vertex i. Edge 0 is the
   * closing edge from the last vertex. Example with 4 vertices: halfway between vertex 1 and
   * vertex 2 gives 2.5.
   */
  @Override
  public double distanceTo(PointD pt) {
    // An empty polygon maps every point to parameter 0.
    if (getVertexCount() <= 0) {
      return 0;
    }

    double distance = Double.POSITIVE_INFINITY;
    PointD v1 = null;
    PointD v2 = null;
    int index = 0;
    int count = getVertexCount();
    for (int i = 0; i < count; ++i) {
      // For 3 vertices the edges tried are (2,0), (0,1) and (1,2), in that order.
      PointD a = i == 0 ? getVertex(count - 1) : getVertex(i - 1);
      PointD b = getVertex(i);
      double dist = Geometry.distanceToSegment(a, b, pt);
      // The strict comparison keeps the first edge on ties.
      if (dist < distance) {
        v1 = a;
        v2 = b;
        distance = dist;
        index = i;
      }
    }
    // Stays null only if no edge distance is below infinity, for example when every distance is
    // NaN.
    if (v1 == null) {
      return 0;
    }

    PointD projected = Geometry.projectOntoLine(v1, v2, pt);
    // A projection that falls before v1 gives a negative fraction, and the clamp below turns it
    // into 0, so the result lies in [index, index+1).
    double fraction = Geometry.fractionAt(v1, v2, projected);
    // Segments are half-open, so the fraction stays below 1.
    return index + Math.max(Math.min(fraction, 0.9999999), 0);
  }

  @Override
  public String describe(Construction cn, int param) {
    // param picks the text: 0 gives the formatted area, 1 the polygon label and 2 the area label;
    // any other value gives null.
    switch (param) {
      case 0:
        return cn.format(getValue());
      case 1:
        return cn.formatLabel(ResourceIds.polygon);
      case 2:
        return cn.formatLabel(ResourceIds.area);
    }
    return null;
  }

  @Override
  public PointD getStart() {
    // Depends only on the vertex count and never on vertex positions; 5 vertices give (0,5).
    int count = getVertexCount();
    return count <= 1 ? PointD.ZERO : (count == 2 ? PointD.UNIT_Y : new PointD(0, count));
  }

  /**
   * Inverse of distanceTo(PointD). With 4 vertices, 2.5 gives the midpoint of vertex 1 and vertex
   * 2. An integer part outside 1..n-1 selects the closing edge.
   */
  @Override
  public PointD pointAt(double frac) {
    // With exactly one vertex, every parameter maps to that vertex.
    if (getVertexCount() <= 1) {
      return getVertex(0);
    }

    // Java's % keeps the sign of frac. For example, 2.25 splits into fract 0.25 and v1 = 2.
    double fract = frac % 1;
    int v1 = (int) (frac - fract);
    // Example with 4 vertices: 4.5 gives v1 = 4, which is reset to 0, so the point lies halfway
    // along the closing edge from vertex 3 to vertex 0.
    if (v1 <= 0 || v1 >= getVertexCount()) {
      v1 = 0;
    }

    PointD p1 = v1 == 0 ? getVertex(getVertexCount() - 1) : getVertex(v1 - 1);
    PointD p2 = getVertex(v1);
    return new PointD(p1.x + (p2.x - p1.x) * fract, p1.y + (p2.y - p1.y) * fract);
  }

  /**
   * There is no check beyond the array's own, so an index out of range throws
   * ArrayIndexOutOfBoundsException.
   */
  public final PointD getVertex(int index) {
    return ((PointArrayBase) adapter).getPoints()[index];
  }

  @Override
  public PointD getLabelPosition(String text, Tunable tn, CoordinateSystem cs) {
    // The label sits at the vertex centroid converted to screen space; text and tn do not affect
    // where it goes.
    PointD[] points = ((PointArrayBase) getAdapter()).getPoints();
    return cs.toScreen(Geometry.centroid(points));
  }

  /**
   * The path is built once, then filled, then stroked on top. When selected, it is stroked again
   * at twice the width.
   */
  @Override
  public final void draw(
      Construction cn, CoordinateSystem cs, GeoCanvas canvas, Tunable tunable, boolean selected) {
    // Line width times Construction.scale; for example, 2 at scale 1.5 gives 3.
    float width = Construction.scale * getLineWidth();
    // The path object is shared through MapFeature.SHARED_PATH, so reset clears any earlier
    // outline before this one is built.
    PathBuilder controller = MapFeature.SHARED_PATH;
    controller.reset();
    PointD[] points = ((PointArrayBase) adapter).getPoints();
    // The path is closed only when it has at least one point.
    if (points.length > 0) {
      controller.moveTo(
        (float) cs.xToScreen(points[0].x), (float) cs.yToScreen(points[0].y));
      for (int i = 1; i < points.length; ++i) {
        controller.lineTo(
          (float) cs.xToScreen(points[i].x), (float) cs.yToScreen(points[i].y));
      }
      controller.close();
    }
    // Fill pass: fill colour, joins and caps set to 0 and no dash pattern, with update before
    // drawing and finish after it.
    tunable.setColor(getFillColor());
    tunable.update();
    tunable.setStrokeJoin(0);
    tunable.setStrokeCap(0);
    controller.draw(canvas, tunable, null);
    tunable.finish();
    // Outline pass on the same path, in the feature colour, at the scaled width and with the
    // feature's dash style.
    tunable.setColor(getColor());
    tunable.setStrokeWidth(width);
    controller.draw(canvas, tunable, getStyle());

    if (selected) {
      // Selection pass: alpha 160 at double width and solid, drawn over the outline.
      tunable.setAlpha(160);
      tunable.setStrokeWidth(2 * width);
      controller.draw(canvas, tunable, null);
    }
  }

  /**
   * Reads the adapter's array on each call, so the count follows the adapter's current points.
   */
  public final int getVertexCount() {
    return ((PointArrayBase) adapter).getPoints().length;
  }

}
