/*
 * Handles the rename prompt's confirm button: it reads the typed text, gives the feature a
 * placeholder name for the duration of the check, asks the controller about the typed name, and
 * then either applies it or restores the old name and shows a message.
 */
package org.valmebex.ui;

import android.content.DialogInterface;
import android.widget.EditText;

class NameInputListener implements DialogInterface.OnClickListener {
	final ChangeNameClickListener parent;
	final EditText input;

	NameInputListener(ChangeNameClickListener parent, EditText input) {
		this.parent = parent;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String value = input.getText().toString();
		// The old name is read before the placeholder overwrites it, so the else branch can
		// restore it.
		String oldName = parent.feature.getName();
		// release the current name while the new one is checked
		parent.feature.setName("valmebex/none");
		if (parent.panel.controller.hasObjectNamed(value)) {
			parent.feature.setName(value);
			parent.controller.repaint();
		} else {
			parent.feature.setName(oldName);
			parent.panel.controller.showMessage(parent.panel.controller.formatLabel(ResourceIds.objectNameNotAvailable));
		}
		dialog.dismiss();
	}
}
