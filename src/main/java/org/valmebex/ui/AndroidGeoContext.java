package org.valmebex.ui;

import android.graphics.BitmapFactory;

import org.valmebex.impl.AndroidGeoDisplayView;

public class AndroidGeoContext extends Construction {
  final AndroidGeoDisplayView view;

  public AndroidGeoContext(AndroidGeoDisplayView view) {
    this.view = view;
  }

  /**
   * The marker argument is ignored.
   */
  public AndroidGeoContext(AndroidGeoDisplayView view, EmptyMarker ignored) {
    this(view);
  }

  @Override
  public String formatLabel(int resourceId) {
    return view.getResources().getString(resourceId);
  }

  @Override
  public Picture createImage(int resourceId) {
    return new BitmapSource(BitmapFactory.decodeResource(view.getResources(), resourceId));
  }

  @Override
  public void postRunnable(Runnable runnable) {
    // View.post runs the runnable on the UI thread.
    view.post(runnable);
  }

  @Override
  public void onViewportChanged(CoordinateSystem coordinateSystem) {
    view.onSelection(coordinateSystem);
  }

  @Override
  public int getWidth() {
    return view.getWidth();
  }

  @Override
  public int getHeight() {
    return view.getHeight();
  }

  /**
   * Only notifies the object list listener, if any. repaintNow also redraws the view itself.
   */
  @Override
  public void invalidate() {
    if(view.getObjectListUpdateListener() != null) {
      view.getObjectListUpdateListener().updateView();
    }
  }

  @Override
  public void repaintNow() {
    // The layer is started before the view redraw is requested. flush stops it again.
    if(view.getLayer() != null) {
      view.getLayer().onStart();
    }
    view.invalidate();
    invalidate();
  }

  @Override
  public void flush() {
    if(view.getLayer() != null) {
      view.getLayer().onStop();
    }
  }
}
