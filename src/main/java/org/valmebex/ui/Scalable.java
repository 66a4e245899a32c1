/*
 * Single-method interface; Rotatable extends it with rotation.
 */
package org.valmebex.ui;

/**
 * An adapter that the move tool scales by a factor (pinch), about its centre.
 */
public interface Scalable {
  public void scale(double factor);
}
