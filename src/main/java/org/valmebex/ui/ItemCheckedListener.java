/*
 * Stores the new check state on the item. It then fires, on the item's first child, the id of each
 * entry in that chain whose view is the changed button.
 */
package org.valmebex.ui;

import android.widget.CompoundButton;

class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final AndroidViewRenderer owner;
	final MessageSource item;

	ItemCheckedListener(AndroidViewRenderer _owner, MessageSource _item) {
		owner = _owner;
		item = _item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		item.setChecked(isChecked);
		MessageSource holder = item.getFirstChild();
		for (MessageSource run = holder; run != null; run = run.getNext()) {
			if (run.getView() == buttonView)
				holder.fireAction(run.getId());
		}
	}
}
