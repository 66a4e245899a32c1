/*
 * Starts the cloud activity under request code 1, which onActivityResult turns into a project
 * load; the result flag is not consulted.
 */
package org.valmebex.ui;

import android.content.Intent;

class LoadProjectPermissionCallback implements BooleanCallback {

	final MainActivity activity;

	LoadProjectPermissionCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(boolean result) {
		Intent cloud = new Intent(activity, ActivityRegistry.cloudActivityClass);
		activity.startActivityForResult(cloud, 1);
	}
}
