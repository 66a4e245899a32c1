/*
 * A Line whose parameter never drops below 0 and whose drawn first point is the screen position of
 * getFirstPoint.
 */
package org.valmebex.ui;

public class Ray extends Line {

  @Override
  public double distanceTo(PointD pt) {
    // Negative parameters are clamped to 0.
    return Math.max(0, super.distanceTo(pt));
  }

  @Override
  protected PointD getFirstPointAt(CoordinateSystem cs) {
    return cs.toScreen(getFirstPoint());
  }

}
