/*
 * Fires the fixed id given at construction when the dialog's positive button is pressed; which is
 * ignored.
 */
package org.valmebex.ui;

import android.content.DialogInterface;

class PositiveButtonListener implements
		DialogInterface.OnClickListener {
	final AndroidViewRenderer owner;
	final MessageSource item;
	final int index;

	PositiveButtonListener(AndroidViewRenderer _owner, MessageSource _item,
			int _index) {
		owner = _owner;
		item = _item;
		index = _index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		item.fireAction(index);
	}
}
