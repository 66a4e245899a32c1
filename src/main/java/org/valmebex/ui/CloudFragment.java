/*
 * Fragment that shows projects in a grid. Its arguments pick the data source, and CloudGridAdapter
 * binds that source to the inflated GridView.
 */
package org.valmebex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class CloudFragment extends Fragment
{

    private CloudDataSource createDataSource()
    {
	// getArguments() must be set and carry a "local" flag: true lists projects through
	// ProjectList, false uses UnsupportedProjectList.
	if ( getArguments().getBoolean( "local" ) )
	{
	    return new ProjectList( getActivity() );
	} else
	{
	    return new UnsupportedProjectList();
	}
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
	GridView files = (GridView) inflater.inflate( R.layout.cloud_page, container, false );
	files.setAdapter( new CloudGridAdapter( this, getActivity(), createDataSource(), files ) );
	return files;
    }

}
