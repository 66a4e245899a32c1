package org.valmebex.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * One-shot listener whose state is fixed by the constructor.
 */
class SharedElementPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final Object transition;
	final View container;
	final Presenter presenter;
	final boolean isPop;
	final Fragment outFragment;
	final Fragment inFragment;
	final ViewHolder result;
	final ArrayList sharedElementsIn;

	/**
	 * Argument order matters: push is stored as isPop, f1 as inFragment and f2 as outFragment.
	 */
	SharedElementPreDrawListener(Presenter fragmentManager, View view, Object object, ArrayList arrayList, ViewHolder viewHolder,
			boolean push, Fragment f1, Fragment f2) {
		this.presenter = fragmentManager;
		this.container = view;
		this.transition = object;
		this.sharedElementsIn = arrayList;
		this.result = viewHolder;
		this.isPop = push;
		this.inFragment = f1;
		this.outFragment = f2;
	}

	// Runs once before the next draw to rebind the shared element targets.
	@Override
	public boolean onPreDraw() {
		// Removal comes before every other step, so an exception later in this method still leaves
		// the listener unregistered.
		container.getViewTreeObserver().removeOnPreDrawListener(this);
		// Without a transition nothing is rebound.
		if (transition != null) {
			TransitionHelper.removeTargets(transition, sharedElementsIn);
			// Emptied before setSharedElementTargets refills it, so earlier views do not stay
			// targets.
			sharedElementsIn.clear();
			ViewMap namedViews = this.presenter.mapSharedElements(result, isPop,
					inFragment);
			TransitionHelper.setSharedElementTargets(transition, result.view, namedViews, sharedElementsIn);
			this.presenter.setBackgroundAlpha(namedViews, result);
			this.presenter.callSharedElementEnd(result, inFragment, outFragment,
					isPop, namedViews);
		}
		// Returning true lets the pending draw go ahead.
		return true;
	}
}
