/*
 * On a click, selects the feature through the controller's events, then closes the settings dialog
 * through the shared holder.
 */
package org.valmebex.ui;

import android.app.Dialog;
import android.view.View;

class DefinitionClickListener implements View.OnClickListener {
	final PropertiesPanel panel;
	final MapFeature feature;
	final Dialog[] dialogHolder;

	DefinitionClickListener(PropertiesPanel panel, MapFeature feature, Dialog[] dialogHolder) {
		this.panel = panel;
		this.feature = feature;
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void onClick(View view) {
		panel.controller.getEvents().select(feature);
		dialogHolder[0].dismiss();
	}
}
