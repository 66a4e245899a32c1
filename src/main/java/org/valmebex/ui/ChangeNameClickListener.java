/*
 * Handles the name button of the settings dialog: it closes that dialog, then opens a text prompt
 * filled with the feature's current name, and the prompt's confirm button hands the typed text to
 * a NameInputListener.
 */
package org.valmebex.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class ChangeNameClickListener implements View.OnClickListener {
	final PropertiesPanel panel;
	final Dialog[] dialogHolder;
	final Context context;
	final MapFeature feature;
	final Construction controller;

	ChangeNameClickListener(PropertiesPanel panel, Dialog[] dialogHolder, Context context,
			MapFeature feature, Construction controller) {
		this.panel = panel;
		this.dialogHolder = dialogHolder;
		this.context = context;
		this.feature = feature;
		this.controller = controller;
	}

	@Override
	public void onClick(View view) {
		// The settings dialog is closed before the prompt is built, so only the prompt stays on
		// screen.
		dialogHolder[0].dismiss();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(ResourceIds.changeName);

		// Set up the input
		final EditText input = new EditText(context);
		input.setText(feature.getName());
		builder.setView(input);

		// Set up the buttons
		builder.setPositiveButton(ResourceIds.finish, new NameInputListener(this, input));

		builder.show();
	}
}
