package org.valmebex.ui;

/**
 * An adapter that the move tool turns by an angle (rotation gesture) and scales.
 */
public interface Measurable extends Scalable {
  public void shift(double angle);
}
