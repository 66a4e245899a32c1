/*
 * Callback interface that receives a single double value through onValue.
 */
package org.valmebex.ui;

public interface DoubleListener {

  void onValue(double value);

}
