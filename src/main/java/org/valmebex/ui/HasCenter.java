/*
 * Lets callers find the point about which a scalable adapter is scaled.
 */
package org.valmebex.ui;

/**
 * An adapter with a centre, about which it is scaled.
 */
public interface HasCenter extends Scalable {
  public PointD getCenter();
}
