/*
 * Takes the color chosen on the wheel, stores it on the feature, closes the color dialog and
 * refreshes the panel, whose color button is retinted from the feature.
 */
package org.valmebex.ui;

import android.app.Dialog;

class ColorPickListener implements OnColorChangedListener {
	final PropertiesPanel panel;
	final MapFeature feature;
	final Dialog[] dialogHolder;
	final Construction controller;

	ColorPickListener(PropertiesPanel panel, MapFeature feature, Dialog[] dialogHolder,
			Construction controller) {
		this.panel = panel;
		this.feature = feature;
		this.dialogHolder = dialogHolder;
		this.controller = controller;
	}

	@Override
	public void onColorChanged(int newColor) {
		feature.setColor(newColor);
		dialogHolder[0].dismiss();
		panel.updateViews();
		controller.requestRepaint();
	}
}
