/*
 * Clears a keyboard dialog's content when it is dismissed, using the toolkit's context to build an
 * empty placeholder View.
 */
package org.valmebex.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Attached to each keyboard dialog. It runs however the dialog is dismissed and frees the keyboard
 * view from it.
 */
class KeyboardDismissListener implements DialogInterface.OnDismissListener {

    final MathKeyboardToolkit toolkit;
    final Dialog dialog;

    KeyboardDismissListener(MathKeyboardToolkit toolkit, Dialog dialog) {
        this.toolkit = toolkit;
        this.dialog = dialog;
    }

    /**
     * An Android View can have only one parent, so a keyboard left inside the closed dialog could
     * not be attached elsewhere.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // replace the content so the keyboard view is detached from the dialog
        dialog.setContentView(new View(toolkit.context));
    }
}
