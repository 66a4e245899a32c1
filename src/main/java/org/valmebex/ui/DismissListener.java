/*
 * Fires action id 99992 on the item given at construction each time the watched dialog is
 * dismissed, however it was closed.
 */
package org.valmebex.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	final AndroidViewRenderer owner;
	final MessageSource item;

	DismissListener(AndroidViewRenderer _owner, MessageSource _item) {
		owner = _owner;
		item = _item;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// action id reported when the dialog goes away
		item.fireAction(99992);
	}
}
