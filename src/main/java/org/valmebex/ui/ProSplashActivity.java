/*
 * Splash screen that offers the pro edition. Its image is decoded in the background, first coarse
 * and then at full size. A tap on the image, or the get-pro menu item, opens the store page and
 * closes the screen; the skip item only closes it.
 */
package org.valmebex.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

public class ProSplashActivity extends ActionBarActivity
{

    /**
     * Decodes a drawable resource with inSampleSize set to power; BitmapFactory then subsamples,
     * so 4 yields a quarter of the width and height and 1 yields full size.
     */
    static Bitmap decodeSampledBitmap( Resources res, int resId, int power )
    {

	// First decode with inJustDecodeBounds=true to check dimensions
	final BitmapFactory.Options options = new BitmapFactory.Options();
	options.inJustDecodeBounds = true;
	BitmapFactory.decodeResource( res, resId, options );

	// Use the requested sample size
	options.inSampleSize = power;

	// Decode bitmap with inSampleSize set
	options.inJustDecodeBounds = false;

	return BitmapFactory.decodeResource( res, resId, options );
    }

    @Override
    public void onCreate( Bundle bundle )
    {
	// The theme is set before super.onCreate so the activity and its action bar are built with it.
	this.setTheme( R.style.Theme_AppCompat_Light_DarkActionBar );
	super.onCreate( bundle );
	ImageView splash = new ImageView( this );
	// Sample size 4 gives a quick preview; the task then reloads the image at full size.
	ResourceBitmapTask loader = new ResourceBitmapTask( this, splash, 4 );
	loader.execute( new Integer[]
	{
	    R.drawable.pro_start
	} );
	splash.setOnClickListener( new SplashClickListener( this ) );
	this.setContentView( splash );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
	// Id 2 means get pro and id 1 means skip; onOptionsItemSelected acts on these numbers.
	menu.add( Menu.NONE, 2, Menu.NONE, R.string.proGetPro ).setShowAsAction( MenuItem.SHOW_AS_ACTION_IF_ROOM );
	menu.add( Menu.NONE, 1, Menu.NONE, R.string.proSkipToFree ).setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS );
	return true;

    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
	int id = item.getItemId();

	if ( id == 1 )
	{
	    finish();
	}

	if ( id == 2 )
	{
	    MainActivity.openStorePage( this );
	    finish();
	}

	return true;
    }
}
