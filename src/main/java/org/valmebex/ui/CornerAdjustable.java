/*
 * Single-method interface that hands implementers the whole Construction to work on.
 */
package org.valmebex.ui;

/**
 * An adapter whose number of corner points follows a value; adjustCorners adds or removes them.
 */
public interface CornerAdjustable {
  public void adjustCorners(Construction construction);
}
