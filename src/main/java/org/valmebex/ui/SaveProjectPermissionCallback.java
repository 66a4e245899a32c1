/*
 * Writes the current construction, viewport included, as a gzipped file named after the typed
 * title plus ".fgeo" once the permission check answers. Success shows a toast, and any exception
 * is reported and shown in an error dialog.
 */
package org.valmebex.ui;

import java.io.OutputStream;

class SaveProjectPermissionCallback implements BooleanCallback {

	final MainActivity activity;
	final String fileName;

	SaveProjectPermissionCallback(MainActivity activity, String fileName) {
		this.activity = activity;
		this.fileName = fileName;
	}

	@Override
	public void onChanged(boolean result) {
		try {
			OutputStream os = FileStorage.openOutputStream(activity, fileName + ".fgeo");
			activity.saveProjectTo(os, true);
			ClipboardUtils.showToast(activity, activity.geoDisplayImpl.formatLabel(ResourceIds.projectSavingOK));
		} catch (Exception e) {
			Construction.reportError(e, "Couldn't save file!");
			DialogUtils.showDialog(activity,
				activity.geoDisplayImpl.formatLabel(ResourceIds.error),
				activity.geoDisplayImpl.formatLabel(ResourceIds.fileWriteException));
		}
	}
}
