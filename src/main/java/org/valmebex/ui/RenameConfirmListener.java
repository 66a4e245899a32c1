/*
 * Positive button of the rename dialog. It renames the item at the adapter's selectedIndex to the
 * typed text, refreshes the grid on success, and shows an error toast when renameItem returns
 * false.
 */
package org.valmebex.ui;

import android.content.DialogInterface;
import android.widget.EditText;

class RenameConfirmListener implements DialogInterface.OnClickListener
{

    final CloudGridAdapter owner;
    final EditText nameInput;

    RenameConfirmListener( CloudGridAdapter owner, EditText nameInput )
    {
	this.owner = owner;
	this.nameInput = nameInput;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
	if ( owner.dataSource.renameItem( owner.selectedIndex, nameInput.getText().toString() ) )
	{
	    owner.notifyDataSetChanged();
	    owner.gridView.invalidateViews();
	} else
	{
	    ClipboardUtils.showToast( owner.context, owner.context.getString( R.string.error ) );
	}
    }
}
