/*
 * Callback interface whose only method, updateView, takes no arguments and returns nothing.
 */
package org.valmebex.ui;

/**
 * Single-method callback, so a lambda can implement it.
 */
public interface ObjectListUpdateListener {
  public void updateView();
}
