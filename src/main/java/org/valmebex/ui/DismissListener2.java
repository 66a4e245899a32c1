package org.valmebex.ui;

import android.content.DialogInterface;

/**
 * Stops the searcher however the dialog is closed.
 */
class DismissListener2 implements DialogInterface.OnDismissListener
{

    final ValueTableTool owner;

    DismissListener2( ValueTableTool owner )
    {
	this.owner = owner;
    }

    @Override
    public void onDismiss( DialogInterface dialog )
    {
	owner.stopCalculation();
    }
}
