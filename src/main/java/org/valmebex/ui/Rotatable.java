/*
 * Adds rotation to Scalable, so implementers must also provide scale.
 */
package org.valmebex.ui;

/**
 * An adapter that the move tool turns by an angle (rotation gesture) and scales.
 */
public interface Rotatable extends Scalable {
  public void rotateBy(double angle);
}
