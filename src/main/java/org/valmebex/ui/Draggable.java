package org.valmebex.ui;

/**
 * Adapters of this type make MapFeature.isDraggable true for non-interactive features.
 */
public interface Draggable {
  public PointD getPosition();

  public void setPosition(double x, double y);
}
