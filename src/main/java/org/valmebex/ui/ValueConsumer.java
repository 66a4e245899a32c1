/*
 * Callback that takes a single double value through accept.
 */
package org.valmebex.ui;

public interface ValueConsumer
{
  public void accept(double value);
}
