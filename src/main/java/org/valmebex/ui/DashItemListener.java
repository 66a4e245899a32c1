/*
 * Sets the dash style picked in the settings dialog's list on the feature, closes the dialog and
 * requests a repaint.
 */
package org.valmebex.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class DashItemListener implements AdapterView.OnItemClickListener {
	final PropertiesPanel panel;
	final MapFeature feature;
	final Dialog[] dialogHolder;
	final Construction controller;

	DashItemListener(PropertiesPanel panel, MapFeature feature, Dialog[] dialogHolder,
			Construction controller) {
		this.panel = panel;
		this.feature = feature;
		this.dialogHolder = dialogHolder;
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((GeometryFeature)feature).setStyle(PropertiesPanel.DASH_STYLES[position]);
		dialogHolder[0].dismiss();
		controller.requestRepaint();
	}
}
