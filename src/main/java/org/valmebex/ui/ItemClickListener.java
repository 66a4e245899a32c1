/*
 * Fires, on the item's first child, the id of each entry in that chain whose view was clicked.
 * Check boxes and radio buttons return early, because ItemCheckedListener reports those.
 */
package org.valmebex.ui;

import android.view.View;
import android.widget.CompoundButton;

class ItemClickListener implements View.OnClickListener {
	final AndroidViewRenderer owner;
	final MessageSource item;

	ItemClickListener(AndroidViewRenderer _owner, MessageSource _item) {
		owner = _owner;
		item = _item;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof CompoundButton)
			return;
		MessageSource holder = item.getFirstChild();
		for (MessageSource run = holder; run != null; run = run.getNext()) {
			if (run.getView() == v)
				holder.fireAction(run.getId());
		}
	}
}
