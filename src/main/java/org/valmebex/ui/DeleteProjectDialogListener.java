/*
 * Confirms project deletion: only the dialog's positive button resets the activity's construction
 * and repaints the emptied sheet, and any other button leaves it untouched.
 */
package org.valmebex.ui;

import android.content.DialogInterface;

	class DeleteProjectDialogListener implements DialogInterface.OnClickListener {

		final MainActivity activity;

		DeleteProjectDialogListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				activity.geoDisplayImpl.reset();
				activity.geoDisplayImpl.repaint();
			}
		}

	}
