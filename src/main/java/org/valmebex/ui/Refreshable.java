package org.valmebex.ui;

/**
 * A class that may react to a timer with a repeatable task.
 */
public interface Refreshable 
{
  /**
   * Called on the timer's thread, once per elapsed interval.
   */
  public void refresh(RepaintTimer timer);
}
