package org.valmebex.ui;

import android.view.MotionEvent;

/**
 * setOverlay hands the handler a GeoCanvas; onStart and onStop bracket its active period.
 */
public interface TouchHandler {
  void onDrag(MotionEvent event);
  void setOverlay(GeoCanvas overlay);
  boolean onTouch(MotionEvent event);

  void onStop();

  void onStart();
}
