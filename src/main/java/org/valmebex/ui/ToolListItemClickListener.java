/*
 * Handles a tap on a toolbar row: the tapped visible tool's group id and the row's top offset open
 * MainActivity's popup of that group's tools beside the toolbar at that height.
 */
package org.valmebex.ui;

import android.view.View;
import android.widget.AdapterView;

class ToolListItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;
	final ToolList toolManager;

		ToolListItemClickListener(MainActivity activity, ToolList toolManager) {
			this.activity = activity;
			this.toolManager = toolManager;
		}

		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			activity.showToolPopup(toolManager.getVisibleTool(position).getToolId(),
					v.getTop());
		}

	}
