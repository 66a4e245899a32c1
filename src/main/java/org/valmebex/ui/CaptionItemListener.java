/*
 * Applies the caption mode picked in the caption dialog's list to the feature, then closes that
 * dialog through the shared one-slot holder and asks for a repaint.
 */
package org.valmebex.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class CaptionItemListener implements AdapterView.OnItemClickListener {
	final PropertiesPanel panel;
	final MapFeature feature;
	final Dialog[] dialogHolder;
	final Construction controller;

	CaptionItemListener(PropertiesPanel panel, MapFeature feature, Dialog[] dialogHolder,
			Construction controller) {
		this.panel = panel;
		this.feature = feature;
		this.dialogHolder = dialogHolder;
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The order must match the option labels built in the panel's caption dialog, so position
		// 3 selects "name;value".
		String[] modes = new String[] {
				"none", "name", "value", "name;value" };
		feature.setCaptionMode(modes[position]);
		dialogHolder[0].dismiss();
		controller.requestRepaint();
	}
}
