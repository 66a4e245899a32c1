/*
 * Passes the position of the tapped list entry, counted from 0, straight to the item as its action
 * id.
 */
package org.valmebex.ui;

import android.content.DialogInterface;

class ItemsClickListener implements DialogInterface.OnClickListener {
	final AndroidViewRenderer owner;
	final MessageSource item;

	ItemsClickListener(AndroidViewRenderer _owner, MessageSource _item) {
		owner = _owner;
		item = _item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		item.fireAction(which);
	}
}
