package org.valmebex.ui;

import android.content.DialogInterface;

/**
 * Used as DialogUtils.noOpListener; the dialog dismisses itself after the click.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
