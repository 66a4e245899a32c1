/*
 * OK button of the value-table dialog. If the use-points box is checked, it adds the current table
 * points to the main construction as red markers built by ValueTableTool.toPoint.
 */
package org.valmebex.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

class UsePointsListener implements DialogInterface.OnClickListener
{

    final ValueTableTool owner;
    final Construction calculator;

    UsePointsListener( ValueTableTool owner, Construction calculator )
    {
	this.owner = owner;
	this.calculator = calculator;
    }

    @Override
    public void onClick( DialogInterface dialog, int whichButton )
    {
	CheckBox usePoints = (CheckBox) owner.view.findViewById( R.id.vtable_usePoints );
	if ( usePoints.isChecked() )
	{
	    // owner.points holds only the valid points from the last fillTable, so the marker count
	    // can be lower than the number of x values.
	    MapFeature[] features = new MapFeature[owner.points.length];
	    for ( int i = 0; i < features.length; i++ )
	    {
		features[i] = ValueTableTool.toPoint( owner.points[i] );
	    }
	    calculator.addObjects( features );
	}
    }
}
