/*
 * Fullscreen help screen: onCreate shows the HTML a caller passes in the intent and wires both
 * buttons to this activity, whose onClick either opens the manual link in another app or finishes.
 */
package org.valmebex.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows help HTML passed by the caller, with buttons to open the online manual or close.
 */
public class BaseHelpActivity extends Activity implements View.OnClickListener
{

    private void openManualPage()
    {
	// The link comes from the manual_url string resource and is opened with ACTION_VIEW, so any
	// app that handles the link may take it.
	Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( getResources().getString( R.string.manual_url ) ) );
	// With no app able to view the manual link, startActivity throws, and a toast is shown instead
	// of a crash.
	try
	{
	    startActivity( intent );
	} catch ( ActivityNotFoundException x )
	{
	    ClipboardUtils.showToast( this, getResources().getString( R.string.error ) );
	}
    }

    @Override
    public void onClick( View v )
    {
	// Clicks are told apart by view id; a click from any other view does nothing.
	if ( v.getId() == R.id.openManualButton )
	{
	    openManualPage();
	} else if ( v.getId() == R.id.cancelButton )
	{
	    finish();
	}
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
	super.onCreate( savedInstanceState );
	// Window flags are set before setContentView so the layout is built fullscreen.
	this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				   WindowManager.LayoutParams.FLAG_FULLSCREEN );
	// The theme is also set before setContentView, so the inflated help layout uses it.
	this.setTheme( R.style.Theme_AppCompat_Light_DarkActionBar );
	this.setContentView( R.layout.help );
	Button open = (Button) findViewById( R.id.openManualButton );
	Button cancel = (Button) findViewById( R.id.cancelButton );
	open.setOnClickListener( this );
	cancel.setOnClickListener( this );

	TextView text = (TextView) findViewById( R.id.helpHtmlText );
	// The caller must supply the HTML as a string extra under this key.
	String html = getIntent().getStringExtra( "org.valmebex.HelpHtml" );
	// Html.fromHtml turns the markup into styled text for the TextView.
	text.setText( Html.fromHtml( html ) );
    }

}
