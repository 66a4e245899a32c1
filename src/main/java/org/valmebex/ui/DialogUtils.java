package org.valmebex.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Utilities for handling dialogs.
 * 
 */
public final class DialogUtils {
	/**
	 * Click listener that does nothing.
	 */
	public static DialogInterface.OnClickListener noOpListener = new NoOpClickListener();

	/**
	 * Display a simple {@link AlertDialog} with a title and a message.
	 * 
	 * @param c
	 * @param title
	 * @param message
	 */
	public static Dialog showDialog(Context c, String title, String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(c);
		dialog.setTitle(title);
		dialog.setMessage(message);
		// show() creates and displays the dialog; the returned Dialog lets the caller dismiss it
		// later.
		return dialog.show();
	}
}
