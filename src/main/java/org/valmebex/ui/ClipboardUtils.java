package org.valmebex.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

/**
 * Utilities for copying values to the clipboard.
 * 
 */
public final class ClipboardUtils {
	/**
	 * Holds only the most recent Toast, so the next call can cancel it before showing a new one.
	 */
	private static Toast lastToast = null;

	/**
	 * Show a long Toast, cancelling the previously shown one.
	 * 
	 * @param c
	 * @param message
	 */
	public static void showToast(Context c, String message) {
		if (lastToast != null) {
			lastToast.cancel();
		}

		Toast toast = Toast.makeText(c, message, Toast.LENGTH_LONG);
		toast.show();

		lastToast = toast;
	}

	/**
	 * Copy a value to the clipboard, and show a Toast about it.
	 * 
	 * @param c
	 * @param caption
	 * @param value
	 */
	@SuppressWarnings("deprecation")
	public static void copyToClipboard(Context c, String caption,
			String value) {
		// ClipData and android.content.ClipboardManager exist from API level 11; older devices
		// only have the text clipboard, which takes no label.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
			// The label is "ValmeBex", plus a space and the caption when one is given.
			ClipData clip = ClipData.newPlainText("ValmeBex" + (caption == null ? "" : " " + caption), value);
			clipboard.setPrimaryClip(clip);
		} else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(value);
		}

		// The Toast shows the caption line if there is one, then the value, then the copied
		// message.
		showToast(c, (caption == null ? "" : caption + "\n") + value + "\n" + c.getResources().getString(ResourceIds._copiedToClipboard));
	}
}
