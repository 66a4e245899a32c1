/*
 * Ties the show-table checkbox to the value table: checking it shows the table, and unchecking it
 * hides the table.
 */
package org.valmebex.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TableLayout;

class TableVisibilityListener implements CompoundButton.OnCheckedChangeListener
{

    final ValueTableTool owner;
    final TableLayout table;

    TableVisibilityListener( ValueTableTool owner, TableLayout table )
    {
	this.owner = owner;
	this.table = table;
    }

    @Override
    public void onCheckedChanged( CompoundButton cb, boolean isChecked )
    {
	if ( isChecked )
	{
	    table.setVisibility( View.VISIBLE );
	} else
	{
	    // GONE rather than INVISIBLE, so the hidden table gives up its layout space.
	    table.setVisibility( View.GONE );
	}
    }
}
