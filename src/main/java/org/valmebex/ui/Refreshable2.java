package org.valmebex.ui;

/**
 * Single-method callback, so a lambda can implement it.
 */
public interface Refreshable2 {
  public void updateView();
}
