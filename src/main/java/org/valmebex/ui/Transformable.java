/*
 * Derives the drag position from getCenter, so both always agree.
 */
package org.valmebex.ui;

/**
 * An adapter moved and scaled about its centre; its position is its centre.
 */
public interface Transformable extends HasCenter, Draggable {
  public default PointD getPosition() {
    return getCenter();
  }
}
