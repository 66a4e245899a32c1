/*
 * Rebuilds the value table when the delta field's editor action fires; recalculate reads the field
 * itself, and returning true marks the action handled.
 */
package org.valmebex.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class RecalcOnEditorActionListener implements TextView.OnEditorActionListener
{

    final ValueTableTool owner;

    RecalcOnEditorActionListener( ValueTableTool owner )
    {
	this.owner = owner;
    }

    @Override
    public boolean onEditorAction( TextView view, int code, KeyEvent event )
    {
	owner.recalculate();
	return true;
    }
}
