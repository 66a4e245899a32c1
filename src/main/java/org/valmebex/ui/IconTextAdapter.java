/*
 * Lists ToolItem entries as single TextViews, each showing its text with a white-tinted icon on
 * the left. A new view gets its theme text size and padding once; every bind then sets only the
 * text and the icon.
 */
package org.valmebex.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

class IconTextAdapter extends BaseAdapter
{

    /**
     * Every element must be a ToolItem, since getView casts each one.
     */
    private final List items;
    private final Context context;

    public IconTextAdapter( Context context, List items )
    {
	this.items = items;
	this.context = context;
    }

    @Override
    public int getCount()
    {
	return items.size();
    }

    @Override
    public Object getItem( int position )
    {
	return items.get( position );
    }

    @Override
    public long getItemId( int position )
    {
	return position;
    }

    @Override
    public View getView( int position, View view, ViewGroup parent )
    {
	if ( view == null )
	{
	    TextView label = new TextView( context );
	    label.setGravity( Gravity.CENTER_VERTICAL );
	    // set the default text size
	    TypedValue value = new TypedValue();
	    Resources.Theme theme = context.getTheme();
	    // If the theme does not resolve textAppearanceLarge, the TextView keeps its default look.
	    if ( theme.resolveAttribute( android.R.attr.textAppearanceLarge, value, true ) )
	    {
		label.setTextAppearance( context, value.resourceId );
	    }

	    Resources resources = context.getResources();
	    // Left padding 20sp and right padding 15sp, with no vertical padding; spToPx converts each
	    // value to pixels for the screen.
	    label.setPadding( (int) Units.spToPx( resources, 20 ),
			      0,
			      (int) Units.spToPx( resources, 15 ),
			      0 );
	    label.setCompoundDrawablePadding( (int) Units.spToPx( resources, 14 ) );
	    view = label;
	}

	ToolItem item = (ToolItem) items.get( position );

	TextView label = (TextView) view;

	Resources resources = parent.getResources();
	int iconSize = (int) Units.spToPx( resources, 48 );

	// set the text and image
	label.setText( item.getResourceName() );
	// getOrder() is used as a drawable resource id. mutate() gives this icon its own state, so the
	// color filter does not tint other users of the same drawable.
	Drawable icon = context.getResources().getDrawable( item.getOrder() ).mutate();
	icon.setColorFilter( Color.WHITE, PorterDuff.Mode.DST_ATOP );
	// setCompoundDrawables draws the icon at the bounds set here, a 48sp square, so these bounds
	// are required.
	icon.setBounds( 0, 0, iconSize, iconSize );

	label.setCompoundDrawables( icon, null, null, null );
	return view;
    }
}
