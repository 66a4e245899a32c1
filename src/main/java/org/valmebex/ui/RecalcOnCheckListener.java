/*
 * Rebuilds the value table whenever the checkbox changes; the new state is ignored because
 * recalculate reads the box itself.
 */
package org.valmebex.ui;

import android.widget.CompoundButton;

class RecalcOnCheckListener implements CompoundButton.OnCheckedChangeListener
{

    final ValueTableTool owner;

    RecalcOnCheckListener( ValueTableTool owner )
    {
	this.owner = owner;
    }

    @Override
    public void onCheckedChanged( CompoundButton cb, boolean isChecked )
    {
	owner.recalculate();
    }
}
