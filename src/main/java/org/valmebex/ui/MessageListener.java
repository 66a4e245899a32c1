/*
 * Callback that receives a root MessageSource together with an integer code.
 */
package org.valmebex.ui;

public interface MessageListener {
  public void onMessage(MessageSource root, int code);
}
