/*
 * Takes one animation step of length delta, returning false when none remains.
 */
package org.valmebex.ui;

/**
 * An adapter that the animation moves one step; false when there is no step to take.
 */
public interface Steppable {
  public boolean step(float delta);
}
