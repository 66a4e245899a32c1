/*
 * Handles the editor action of either range field by parsing both fields and passing the values to
 * ValueTableTool.updateRange, which orders them. Text that does not parse shows the
 * incorrect-number message and leaves the old range in place.
 */
package org.valmebex.ui;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

class RangeEditorListener implements TextView.OnEditorActionListener
{

    final ValueTableTool owner;
    final Construction calculator;
    final EditText beginInput;
    final EditText endInput;

    RangeEditorListener( ValueTableTool owner, Construction calculator, EditText beginInput, EditText endInput )
    {
	this.owner = owner;
	this.calculator = calculator;
	this.beginInput = beginInput;
	this.endInput = endInput;
    }

    @Override
    public boolean onEditorAction( TextView view, int code, KeyEvent event )
    {
	try
	{
	    owner.updateRange( calculator.parseNumber( beginInput.getText().toString() ),
			       calculator.parseNumber( endInput.getText().toString() ) );
	} catch ( NumberFormatException t )
	{
	    calculator.showMessage( calculator.formatLabel( R.string.incorrectNumberFormat ) );
	}

	// Returns true so the action counts as handled.
	return true;
    }
}
