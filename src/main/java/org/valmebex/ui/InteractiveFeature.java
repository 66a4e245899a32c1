package org.valmebex.ui;

/**
 * The base receives id 0.
 */
public abstract class InteractiveFeature extends MapFeature {
  public InteractiveFeature() {
    super(0);
  }

  public boolean onMousePress(Construction map, double x, double y) {
    return false;
  }

  public boolean onMouseRelease(Construction map, double x, double y) {
    return false;
  }

  @Override
  public final double distanceAt(float x, float y, CoordinateSystem basis) {
    return contains(x, y, basis) ? 0 : Double.POSITIVE_INFINITY;
  }

  /**
   * Shifts this feature to position (x,y).
   */
  public abstract void setPosition(double x, double y);

  /**
   * Tells whether the given screen coordinates are inside this item.
   */
  public abstract boolean contains(double x, double y, CoordinateSystem basis);

}
