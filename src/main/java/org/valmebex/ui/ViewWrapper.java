package org.valmebex.ui;

import android.view.View;

class ViewWrapper implements ViewSource {

	final Presenter owner;

	final Fragment fragment;

	ViewWrapper(Presenter owner, Fragment fragment) {
		this.owner = owner;
		this.fragment = fragment;

	}

	/**
	 * @return <code>fragment.getView()</code>
	 */
	public View getView() {
		// The fragment's view is read at call time, not when the wrapper is built.
		return fragment.getView();
	}
}
