/*
 * Callback that is handed a boolean value through onChanged.
 */
package org.valmebex.ui;

public interface BooleanCallback {
	void onChanged(boolean newValue);
}
