/*
 * Completes the tool popup: the tapped index picks the tool from the same list the popup's adapter
 * shows, MainActivity.selectTool activates it, and then the dialog closes.
 */
package org.valmebex.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ToolPopupItemClickListener implements AdapterView.OnItemClickListener {

		final MainActivity activity;
		final List tools;
		final Dialog dialog;

		ToolPopupItemClickListener(MainActivity activity, List tools, Dialog dialog) {
			this.activity = activity;
			this.tools = tools;
			this.dialog = dialog;
		}

		@Override
		public void onItemClick(AdapterView parent, View v, int i, long id) {
			activity.selectTool((ToolItem) tools.get(i));
			dialog.dismiss();
		}
	}
