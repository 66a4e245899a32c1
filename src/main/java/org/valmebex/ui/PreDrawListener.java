package org.valmebex.ui;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Removes itself on the first pre-draw pass and hands the item over to the presenter.
 */
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final ViewHolder holder;

  final Object item;

  final int position;

  final Presenter presenter;

  final View view;

  PreDrawListener(Presenter presenter, View view, ViewHolder holder, int position, Object item) {
    this.presenter = presenter;
    this.view = view;
    this.holder = holder;
    this.position = position;
    this.item = item;
  }

  @Override
  public boolean onPreDraw() {
    // Removed first so the handover happens once, although pre-draw fires before every frame.
    view.getViewTreeObserver().removeOnPreDrawListener(this);
    presenter.presentOnPreDraw(holder, position, item);
    // Returning true lets the current frame draw.
    return true;
  }

}
