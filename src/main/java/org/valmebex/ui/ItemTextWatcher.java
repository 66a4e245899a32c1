/*
 * After each edit, copies the new text into the item with setTextQuietly. It then fires, on the
 * item's first child, the id of each chain entry whose view is the watched view. The other two
 * callbacks do nothing.
 */
package org.valmebex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ItemTextWatcher implements TextWatcher {
	final AndroidViewRenderer owner;
	final MessageSource item;
	final View view;

	ItemTextWatcher(AndroidViewRenderer _owner, MessageSource _item, View _view) {
		owner = _owner;
		item = _item;
		view = _view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		item.setTextQuietly(s.toString());
		MessageSource holder = item.getFirstChild();
		for (MessageSource run = holder; run != null; run = run.getNext()) {
			if (run.getView() == view)
				holder.fireAction(run.getId());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
