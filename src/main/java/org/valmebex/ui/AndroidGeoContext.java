/*
 * Adapts an AndroidGeoDisplayView to the Construction callbacks: labels and images come from the
 * view's resources, runnables are posted to it, and size, repaint and viewport calls are passed on
 * to the view, its layer or its list listener. The one-argument constructor goes through prepare
 * so that building is set before Construction's constructor runs, which lets resources() work
 * while view is still null.
 */
package org.valmebex.ui;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import org.valmebex.impl.AndroidGeoDisplayView;

public class AndroidGeoContext extends Construction {
  final AndroidGeoDisplayView view;
  /**
   * The view whose context is being built: Construction's constructor already reads labels,
   * before the field view is set.
   */
  private static AndroidGeoDisplayView building;

  public AndroidGeoContext(AndroidGeoDisplayView view) {
    this(view, prepare(view));
  }

  private static EmptyMarker prepare(AndroidGeoDisplayView view) {
    building = view;
    return null;
  }

  public AndroidGeoContext(AndroidGeoDisplayView view, EmptyMarker ignored) {
    this.view = view;
  }

  private Resources resources() {
    // Falls back to building only while view is still null, which is during the constructor chain.
    return (view == null ? building : view).getResources();
  }

  @Override
  public String formatLabel(int resourceId) {
    return resources().getString(resourceId);
  }

  @Override
  public Picture createImage(int resourceId) {
    return new BitmapSource(BitmapFactory.decodeResource(resources(), resourceId));
  }

  @Override
  public void postRunnable(Runnable runnable) {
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

  @Override
  public void invalidate() {
    if(view.getObjectListUpdateListener() != null) {
      view.getObjectListUpdateListener().updateView();
    }
  }

  @Override
  public void repaintNow() {
    if(view.getLayer() != null) {
      view.getLayer().onStart();
    }
    // The Android view is invalidated before the object-list listener is told to update through
    // invalidate().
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
