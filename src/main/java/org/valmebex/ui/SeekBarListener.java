/*
 * Turns the settings dialog's seek bar into a line width: a change made by the user is raised to
 * at least 5, divided by 5 and stored on the feature, then the panel and the map are refreshed.
 */
package org.valmebex.ui;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PropertiesPanel panel;
	final MapFeature feature;
	final Construction controller;

	SeekBarListener(PropertiesPanel panel, MapFeature feature, Construction controller) {
		this.panel = panel;
		this.feature = feature;
		this.controller = controller;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
		// Progress set from code, including the write-back below, arrives with fromUser false and
		// is ignored, so the write-back does not loop.
		if (fromUser) {
			int newValue = Math.max(5, value);
			seekBar.setProgress(newValue);
			// Integer division: progress 12 gives width 2, and progress 3 is raised to 5 and gives
			// 1.
			feature.setLineWidth(newValue/5);
			panel.updateViews();
			controller.requestRepaint();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
