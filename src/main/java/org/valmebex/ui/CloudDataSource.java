/*
 * Index-based contract that CloudGridAdapter uses to count, draw, open, rename and delete the
 * items of a project grid.
 */
package org.valmebex.ui;

import android.graphics.Bitmap;

public interface CloudDataSource
{

    int getCount();

    Bitmap getBitmap( int index );

    String getTitle( int index );

    void openItem( int index );

    boolean renameItem( int index, String newName );

    String getCaption( int index );

    void deleteItem( int index );
}
