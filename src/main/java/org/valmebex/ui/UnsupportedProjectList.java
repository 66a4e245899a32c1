/*
 * Reports an empty collection: getCount returns 0, and every per-item method throws
 * UnsupportedOperationException. A caller that asks only for indexes below getCount never reaches
 * those methods, so this source shows nothing rather than failing.
 */
package org.valmebex.ui;

import android.graphics.Bitmap;

public class UnsupportedProjectList implements CloudDataSource {

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Bitmap getBitmap(int index) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String getTitle(int index) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void openItem(int index) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public boolean renameItem(int index, String caption) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String getCaption(int index) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void deleteItem(int index) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
