package org.valmebex.ui;

import android.view.MotionEvent;

/**
 * setOverlay hands the handler a Canvas2; onStart and onStop bracket its active period.
 */
public interface TouchHandler {
  void onDrag(MotionEvent event);
  void setOverlay(Canvas2 overlay);
  boolean onTouch(MotionEvent event);

  void onStop();

  void onStart();
}
