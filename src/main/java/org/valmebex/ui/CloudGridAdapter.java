/*
 * Binds a CloudDataSource to a GridView of cells, each showing a thumbnail, a title and a caption.
 * A touch highlights a cell and opens its item on release. The cell's menu button opens a popup
 * for delete or rename. The chosen position is kept in selectedIndex, which RenameConfirmListener
 * reads when the rename dialog is confirmed, and both paths refresh the grid after a change.
 */
package org.valmebex.ui;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.valmebex.impl.DynamicImageView;

class CloudGridAdapter extends BaseAdapter implements PopupMenu.OnMenuItemClickListener, View.OnClickListener, View.OnTouchListener
{

    final CloudFragment owner;
    /**
     * Height of the tallest thumbnail, measured lazily in getView; -1 means not measured yet.
     */
    private int cellHeight = -1;
    /**
     * Position whose popup menu was opened last; -1 until the first menu click.
     */
    int selectedIndex = -1;
    final Context context;
    final CloudDataSource dataSource;
    final GridView gridView;

    public CloudGridAdapter( CloudFragment owner, Context context, CloudDataSource dataSource, GridView view )
    {
	this.owner = owner;
	this.context = context;
	this.dataSource = dataSource;
	this.gridView = view;
    }

    @Override
    public int getCount()
    {
	return dataSource.getCount();
    }

    @Override
    public Object getItem( int position )
    {
	// Items are reached by position through dataSource, so no object is returned here.
	return null;
    }

    @Override
    public long getItemId( int position )
    {
	return 0;
    }

    @Override
    public View getView( int position, View cell, ViewGroup parent )
    {
	// The touch listener is attached only when a cell is inflated, because recycled cells already
	// carry it.
	if ( cell == null )
	{
	    cell = LayoutInflater.from( context ).inflate( R.layout.cloud_cell, null );
	    cell.setOnTouchListener( this );
	}

	// The position tag is refreshed on every bind, so a recycled cell opens its current item on
	// touch.
	cell.setTag( position );

	DynamicImageView thumb = (DynamicImageView) cell.findViewById( R.id.cloudCellImage );

	// Scans every bitmap once so all thumbnails get the same minimum height: heights 80, 120 and
	// 96 give cellHeight 120. With no items the loop leaves -1, so the scan repeats on the next
	// call.
	if ( cellHeight == -1 )
	{
	    for ( int row = 0; row < dataSource.getCount(); row++ )
	    {
		cellHeight = Math.max( cellHeight, dataSource.getBitmap( row ).getHeight() );
	    }
	}

	thumb.setMinHeight( cellHeight );
	thumb.setImageBitmap( dataSource.getBitmap( position ) );

	TextView title = (TextView) cell.findViewById( R.id.cloudCellTitle );
	title.setText( dataSource.getTitle( position ) + "\n" );

	TextView caption = (TextView) cell.findViewById( R.id.cloudCellCaption );
	caption.setText( dataSource.getCaption( position ) );

	Button menu = (Button) cell.findViewById( R.id.cloudCellMenu );
	menu.setOnClickListener( this );
	// The menu button carries its own position tag, which onClick reads into selectedIndex.
	menu.setTag( position );

	return cell;
    }

    @Override
    public void onClick( View view )
    {
	selectedIndex = (Integer) view.getTag();
	PopupMenu popup = new PopupMenu( context, view );
	Menu menu = popup.getMenu();
	// Menu item ids are the string resource ids themselves, and onMenuItemClick compares against
	// them.
	menu.add( Menu.NONE, R.string.deleteProjectFile, Menu.NONE, R.string.deleteProjectFile );
	menu.add( Menu.NONE, R.string.rename, Menu.NONE, R.string.rename );
	popup.show();
	popup.setOnMenuItemClickListener( this );
    }

    @Override
    public boolean onMenuItemClick( MenuItem item )
    {
	int id = item.getItemId();

	if ( id == R.string.deleteProjectFile )
	{
	    // After deleting, both the adapter data and the cells already drawn are refreshed.
	    dataSource.deleteItem( selectedIndex );
	    notifyDataSetChanged();
	    gridView.invalidateViews();
	}

	if ( id == R.string.rename )
	{
	    AlertDialog.Builder dialog = new AlertDialog.Builder( context );
	    EditText nameInput = new EditText( context );
	    nameInput.setText( dataSource.getTitle( selectedIndex ) );
	    dialog.setTitle( R.string.rename );
	    dialog.setView( nameInput );
	    dialog.setNegativeButton( R.string.cancel, DialogUtils.noOpListener );
	    // The confirm listener reads selectedIndex when it is pressed, so it acts on the item
	    // whose menu was opened.
	    dialog.setPositiveButton( R.string.finish, new RenameConfirmListener( this, nameInput ) );
	    dialog.show();
	}

	// Returns true for any item, marking the click as handled.
	return true;
    }

    @Override
    public boolean onTouch( View view, MotionEvent motion )
    {
	// The selection layer is an overlay that stays visible while the finger is down.
	View cover = view.findViewById( R.id.cloudCellSelectionLayer );
	if ( motion.getAction() == MotionEvent.ACTION_DOWN )
	{
	    cover.setVisibility( View.VISIBLE );
	} else if ( motion.getAction() == MotionEvent.ACTION_UP ||
		    motion.getAction() == MotionEvent.ACTION_CANCEL ||
		    motion.getAction() == MotionEvent.ACTION_OUTSIDE )
	{
	    cover.setVisibility( View.GONE );
	}

	// Only a release opens the item; a cancel or outside event only hides the overlay.
	if ( motion.getAction() == MotionEvent.ACTION_UP )
	{
	    dataSource.openItem( (Integer) view.getTag() );
	}
	// Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to this
	// listener.
	return true;
    }

}
