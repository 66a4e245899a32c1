/*
 * A tap on the splash image opens the store page through MainActivity and closes the splash
 * activity.
 */
package org.valmebex.ui;

import android.view.View;

class SplashClickListener implements View.OnClickListener
{

    final ProSplashActivity activity;

    SplashClickListener( ProSplashActivity activity )
    {
	this.activity = activity;
    }

    @Override
    public void onClick( View v )
    {
	MainActivity.openStorePage( activity );
	activity.finish();
    }
}
