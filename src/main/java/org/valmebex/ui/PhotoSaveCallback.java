/*
 * Receives the save outcome for a captured photo and shows a write-error message only when saving
 * failed.
 */
package org.valmebex.ui;

class PhotoSaveCallback implements BooleanCallback {
	PhotoSaveCallback(final PhotoTool tool) {
		this.tool = tool;
	}

	final PhotoTool tool;

	@Override
	public void onChanged(final boolean isSaved) {
		if (!isSaved) {
			tool.getMap().showMessage(
					tool.getMap().formatLabel(ResourceIds.fileWriteException));
		}
	}
}
