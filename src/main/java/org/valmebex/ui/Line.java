/*
 * Draws an infinite line by computing, for the current view, two screen points on a border grown
 * by a margin, so the stroke runs off screen in both directions. The clipped ends stand in for the
 * first and last points that curve drawing uses. describe writes the line as an equation.
 */
package org.valmebex.ui;

/**
 * An infinite line through two points, clipped to the visible area when drawn.
 */
public class Line extends CurveFeature {

  /**
   * Returns the line's two screen endpoints, stretched to the view border grown by margin. Index 0
   * lies on the first point's side, so the drawing direction follows first point to last.
   */
  private PointD[] clipEndpoints(CoordinateSystem cs, int margin) {
    PointD s = cs.toScreen(getFirstPoint());
    PointD e = cs.toScreen(getLastPoint());
    int w = (int) cs.getAnchorX() + margin;
    int h = (int) cs.getAnchorY() + margin;
    // These are the view corners grown by margin: tl is top-left, left holds the bottom-left
    // corner and right the top-right. So tl–left is the left edge and right–bottomRight the right
    // edge.
    PointD tl = new PointD(-margin, -margin);
    PointD left = new PointD(tl.x, h);
    PointD right = new PointD(w, tl.y);
    PointD bottomRight = new PointD(w, h);
    // A vertical or horizontal line is parallel to two of the edges, so it is spanned directly
    // between the opposite edges instead of being intersected.
    if (s.x == e.x) {
      // For s = (100, 300), e = (100, 50), margin 50 and an anchor y of 400, h is 450 and the
      // result is (100, 450) then (100, -50).
      return new PointD[] {
        new PointD(s.x, s.y < e.y ? tl.y : h),
        new PointD(s.x, s.y < e.y ? h : tl.y)
      };
    } else if (s.y == e.y) {
      return new PointD[] {
        new PointD(s.x < e.x ? tl.x : w, s.y),
        new PointD(s.x < e.x ? w : tl.x, s.y)
      };
    } else {
      // si is the crossing with the left edge at x = -margin, and ei the crossing with the right
      // edge at x = w.
      PointD si = Geometry.intersect(tl, left, s, e);
      PointD ei = Geometry.intersect(right, bottomRight, s, e);
      if ((si.y < tl.y && ei.y < tl.y) || (si.y > h && ei.y > h)) {
        // Both crossings lie outside the visible area.
        return new PointD[] {s, e};
      }

      // If a side crossing falls above or below the view, the top or bottom edge crossing is used
      // instead.
      if (si.y < tl.y) {
        si = Geometry.intersect(tl, right, s, e);
      } else if (si.y >= h) {
        si = Geometry.intersect(left, bottomRight, s, e);
      }
      if (ei.y < tl.y) {
        ei = Geometry.intersect(tl, right, s, e);
      } else if (ei.y >= h) {
        ei = Geometry.intersect(left, bottomRight, s, e);
      }
      // Index 0 is kept on the first point's side whichever way the line runs in x.
      return s.x < e.x ? new PointD[] {si, ei} : new PointD[] {ei, si};
    }
  }

  @Override
  public String describe(Construction cn, int param) {
    // Case 0 gives the equation, case 1 the join label, and any other value null.
    switch (param) {
      case 0:
        // A line with equal x coordinates has no slope, so it is written as x = constant instead
        // of y = mx + c.
        return getLastPoint().x - getFirstPoint().x != 0
          ? new ExpressionBuilder(cn)
              .appendTerm(1, "y")
              .appendEquals()
              .appendTerm(Geometry.slope(getFirstPoint(), getLastPoint()), "x")
              .appendTerm(Geometry.intercept(getFirstPoint(), getLastPoint()), "")
              .finish()
          : new ExpressionBuilder(cn).appendTerm(1, "x").appendEquals().appendTerm(getFirstPoint().x, "").finish();
      case 1:
        return cn.formatLabel(ResourceIds.join);
    }
    return null;
  }

  @Override
  public PointD getStart() {
    return PointD.UNIT_Y;
  }

  /**
   * Recomputed on every call from the current positions and view, so the ends follow zoom and pan.
   */
  @Override
  protected PointD getFirstPointAt(CoordinateSystem cs) {
    // Both ends use the same 50-pixel margin so that they lie on one clipped line.
    return clipEndpoints(cs, 50)[0];
  }

  @Override
  protected PointD getLastPointAt(CoordinateSystem cs) {
    return clipEndpoints(cs, 50)[1];
  }

}
