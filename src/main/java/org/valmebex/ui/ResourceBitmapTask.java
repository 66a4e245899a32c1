/*
 * Decodes one drawable resource in the background into an ImageView. A run with a sample size
 * above 1 starts a second run at size 1, so the view shows a coarse image first and then the full
 * one.
 */
package org.valmebex.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ResourceBitmapTask extends AsyncTask
{

    final ProSplashActivity owner;

    private int resourceId = 0;
    private int sampleSize = 0;
    /**
     * Held weakly so a pending task does not keep the view alive after the screen goes away.
     */
    private final WeakReference imageViewRef;

    public ResourceBitmapTask( ProSplashActivity owner, ImageView imageView, int sampleSize )
    {
	this.owner = owner;
	this.imageViewRef = new WeakReference( imageView );
	this.sampleSize = sampleSize;
    }

    // Decode image in background.
    protected Bitmap decodeResource( Integer... resourceIds )
    {
	// Only the first id is used; it is stored so the follow-up task can decode the same resource.
	this.resourceId = resourceIds[0];
	Bitmap bitmap = null;
	// Running out of memory yields null, and applyBitmap then does nothing.
	try
	{
	    bitmap = ProSplashActivity.decodeSampledBitmap( owner.getResources(), resourceId, sampleSize );
	} catch ( OutOfMemoryError error )
	{
	}
	return bitmap;
    }

    protected void applyBitmap( Bitmap bitmap )
    {
	if ( imageViewRef != null && bitmap != null )
	{
	    ImageView imageView = (ImageView) imageViewRef.get();
	    if ( imageView != null )
	    {
		imageView.setImageBitmap( bitmap );
	    }

	    // reload at full resolution after the coarse preview
	    ResourceBitmapTask higherResTask = new ResourceBitmapTask( owner, imageView, 1 );

	    // The size-1 task does not chain again, so at most two decodes run per image: size 4, then
	    // size 1.
	    if ( 1 < sampleSize )
	    {
		higherResTask.execute( new Integer[]
		{
		    resourceId
		} );
	    }
	}
    }

    @Override
    protected Object doInBackground( Object[] params )
    {
	return decodeResource( (Integer[]) params );
    }

    @Override
    protected void onPostExecute( Object bitmap )
    {
	applyBitmap( (Bitmap) bitmap );
    }

}
