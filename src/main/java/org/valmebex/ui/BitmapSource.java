/*
 * Wraps an Android Bitmap as a Picture. Size queries pass straight to the bitmap, getCanvas
 * returns a CanvasRenderer that draws into it, and getBytes encodes it as PNG.
 */
package org.valmebex.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;

class BitmapSource implements Picture
{

    private final Bitmap bitmap;

    public BitmapSource( Bitmap bitmap )
    {
	this.bitmap = bitmap;
    }

    @Override
    public int getWidth()
    {
	return bitmap.getWidth();
    }

    Bitmap getBitmap()
    {
	return bitmap;
    }

    @Override
    public GeoCanvas getCanvas()
    {
	// Each call builds a new Canvas over the same bitmap, so drawing through any of them changes
	// this picture.
	return new CanvasRenderer( new Canvas( bitmap ) );
    }

    @Override
    public void recycle()
    {

    }

    @Override
    public byte[] getBytes()
    {
	ByteArrayOutputStream stream = new ByteArrayOutputStream();
	// PNG is lossless, so the quality argument of 1 does not lower the output.
	bitmap.compress( Bitmap.CompressFormat.PNG, 1, stream );
	return stream.toByteArray();

    }

    @Override
    public int getHeight()
    {
	return bitmap.getHeight();
    }
}
