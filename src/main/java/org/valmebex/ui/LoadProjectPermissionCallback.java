package org.valmebex.ui;

import android.content.Intent;

/**
 * Starts the file chooser with request code 1, which MainActivity.onActivityResult handles.
 */
class LoadProjectPermissionCallback implements BooleanCallback {

	final MainActivity activity;

	LoadProjectPermissionCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(boolean result) {
		MainActivity c = activity;
		Intent cloud = new Intent(c, ActivityRegistry.cloudActivityClass);
		activity.startActivityForResult(cloud, 1);
	}
}
