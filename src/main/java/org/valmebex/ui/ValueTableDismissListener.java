/*
 * Tells the owner to stop its calculation whenever the dialog is dismissed, whether by a button,
 * the back key or a touch outside.
 */
package org.valmebex.ui;

import android.content.DialogInterface;

/**
 * Stops the searcher however the dialog is closed.
 */
class ValueTableDismissListener implements DialogInterface.OnDismissListener
{

    final ValueTableTool owner;

    ValueTableDismissListener( ValueTableTool owner )
    {
	this.owner = owner;
    }

    @Override
    public void onDismiss( DialogInterface dialog )
    {
	owner.stopCalculation();
    }
}
