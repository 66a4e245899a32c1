/*
 * Copies the move checkbox's state in the settings dialog onto the feature's enabled flag; no
 * repaint is requested.
 */
package org.valmebex.ui;

import android.widget.CompoundButton;

class MoveCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PropertiesPanel panel;
	final MapFeature feature;

	MoveCheckListener(PropertiesPanel panel, MapFeature feature) {
		this.panel = panel;
		this.feature = feature;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		feature.setEnabled(isChecked);
	}
}
