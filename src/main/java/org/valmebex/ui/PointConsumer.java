/*
 * Callback that takes one point as separate x and y values.
 */
package org.valmebex.ui;

public interface PointConsumer {
  public void accept(double x, double y);
}
