/*
 * Map tool that opens a dialog when a function graph is tapped. The dialog holds a copy of that
 * graph, a table of x and y values over an editable range, and a background ExtremaSearcher
 * running over the same range. The tap builds the view, sets the range with updateRange, and wires
 * the range, delta and checkbox listeners, which call back into updateRange and recalculate. Both
 * of those methods look up widgets in view, so view must be inflated first. Table points are kept
 * in points and drawn as red markers on the plotter, and the OK button can copy them to the main
 * map.
 */
package org.valmebex.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import org.valmebex.impl.AndroidGeoDisplayView;

public class ValueTableTool extends MapTool implements ResultListener, MessageListener
{

    private ExtremaSearcher tableCalculator;
    /**
     * Copy of the tapped graph's function, handed to the ExtremaSearcher.
     */
    private UnivariateFunction function;
    private final Context context;
    View view;
    /**
     * Valid points from the latest fillTable, read by UsePointsListener.
     */
    PointD[] points;
    Dialog dialog;

    double rangeMin;
    double rangeMax;
    double arcLength;
    double area;
    /**
     * Separate copy used to evaluate table y values and to space x values by curve length.
     */
    UnivariateFunction tableFunction;
    private boolean lengthForDelta;
    private double delta;
    /**
     * Dialog title prefix, replaced from resources in onActivate.
     */
    String title = "?";

    public ValueTableTool( Context context, Construction calculator, ToolList tools )
    {
	super( calculator, tools );
	this.context = context;
    }

    static Point toPoint( PointD position )
    {
	Point point = ShapeFactory.createPointFromGeo( position );
	point.setColor( Color.RED );
	point.setLineWidth( 6.0f );
	return point;
    }

    void updateRange( double begin, double end )
    {
	// The previous search is stopped before it is replaced.
	stopCalculation();

	// Cleared to NaN because they belonged to the old range.
	this.arcLength = this.area = Double.NaN;
	// The ends are ordered, so begin 3 and end -2 give the range -2 to 3, and the ordered values
	// are written back into the fields.
	this.rangeMin = Math.min( begin, end );
	this.rangeMax = Math.max( begin, end );

	TextView minText = (TextView) view.findViewById( R.id.vtable_begin );
	TextView maxText = (TextView) view.findViewById( R.id.vtable_end );
	minText.setText( Double.toString( rangeMin ) );
	maxText.setText( Double.toString( rangeMax ) );

	// A new searcher starts over the range, and recalculate refills the table straight away.
	this.tableCalculator = new ExtremaSearcher( function, rangeMin, rangeMax, this );
	this.tableCalculator.start();
	recalculate();
    }

    static void removeByPrefix( Construction construction, String prefix )
    {
	List<MapFeature> children = new ArrayList<MapFeature>();
	// Matches are gathered into a separate list and handled only after the scan is done.
	for ( MapFeature shape : (List<MapFeature>) construction.getObjects() )
	{
	    if ( shape.getName().startsWith( prefix ) )
	    {
		children.add( shape );
	    }
	}

	for ( MapFeature child : children )
	{
	    construction.insertObjectAndRepaint( child );
	}
    }

    private void fillTable( double[] xValues )
    {
	TableLayout table = (TableLayout) view.findViewById( R.id.vtable_table );
	AndroidGeoDisplayView plotter = (AndroidGeoDisplayView) view.findViewById( R.id.vtable_displayPlotter );
	Construction construction = plotter.getGeoDisplayImplementation();
	List<PointD> points = new ArrayList( xValues.length );
	removeByPrefix( construction, "$" );
	// Old markers and rows are cleared first, so each call shows only the current x values.
	table.removeAllViews();
	List<MapFeature> features = new ArrayList( xValues.length );
	for ( int i = 0; i < xValues.length; i++ )
	{
	    double x = xValues[i];
	    double y = tableFunction.value( x );
	    PointD point = new PointD( x, y );
	    if ( !point.isInvalid() )
	    {
		points.add( point );
		Point extremum = ValueTableTool.toPoint( point );
		// Marker names use the index in xValues, so skipped points leave gaps: if x[1] is invalid,
		// the names are $0, $2.
		extremum.setName( "$" + i );
		features.add( extremum );
		TableRow row = new TableRow( context );
		TextView xView = new TextView( context );
		TextView yView = new TextView( context );
		// Both coordinates pass through MathUtil.round with 10 before they are shown.
		xView.setText( "x: " + MathUtil.round( x, 10 ) );
		yView.setText( "y: " + MathUtil.round( y, 10 ) );
		row.setLayoutParams( new TableLayout.LayoutParams( TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT ) );
		// A weight of 0.5 on each cell splits the row width equally between x and y.
		row.addView( xView, new TableRow.LayoutParams( TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.5f ) );
		row.addView( yView, new TableRow.LayoutParams( TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.5f ) );
		table.addView( row );
	    }
	}
	this.points = points.toArray( new PointD[0] );
	construction.addObjects( features.toArray( new MapFeature[0] ) );
    }

    final void stopCalculation()
    {
	// Does nothing before the first updateRange, when no searcher exists yet.
	if ( tableCalculator != null )
	{
	    tableCalculator.stop();
	}
    }

    final void recalculate()
    {
	EditText deltaEditor = (EditText) view.findViewById( R.id.vtable_delta );
	CheckBox lengthCheck = (CheckBox) view.findViewById( R.id.vtable_lengthForDelta );
	Construction construction = getMap();
	AndroidGeoDisplayView plotter = (AndroidGeoDisplayView) view.findViewById( R.id.vtable_displayPlotter );
	try
	{
	    lengthForDelta = lengthCheck.isChecked();
	    // The sign of the entered delta is dropped, so -0.5 acts as 0.5.
	    delta = Double.isInfinite( delta ) ? 1e-6 : Math.abs( construction.parseNumber( deltaEditor.getText().toString() ) );
	    // A delta of 0 gives only rangeMin. Otherwise the x values are spaced by delta: along the
	    // curve's length when the box is checked, and linearly in x when it is not.
	    double[] xValues = delta == 0 ? new double[]
	    {
		rangeMin
	    }
	    : lengthForDelta
	      ? MathUtil.transformedSpace( rangeMin, rangeMax, delta, 100, tableFunction )
	      : MathUtil.linearSpace( rangeMin, rangeMax, delta, 100 );
	    fillTable( xValues );
	    // invalidate redraws the plotter so the new markers appear.
	    plotter.invalidate();
	} catch ( NumberFormatException t )
	{
	    construction.showMessage( construction.formatLabel( R.string.incorrectNumberFormat ) );
	}
    }

    @Override
    public String getToolName()
    {
	return getMap().formatLabel( R.string.explainationValueTable );
    }

    @Override
    public void onResults( EnumMap results, int id )
    {
	// Posting to view makes ResultsUpdater run on the UI thread, where the widgets can be changed.
	view.post( new ResultsUpdater( this, results, id ) );
    }

    @Override
    public void onMessage( MessageSource source, int id )
    {
	throw new UnsupportedOperationException( "Not supported yet." );
    }

    @Override
    public boolean onTap( float x, float y )
    {
	Construction construction = getMap();
	// Only FunctionGraph objects open the table. Other taps get the default handling.
	FunctionGraph hitTarget = (FunctionGraph) construction.findObject( x, y, FunctionGraph.class );
	if ( hitTarget != null )
	{
	    try
	    {
		// Deep copies keep the dialog's function and graph apart from the ones on the map; a copy
		// failure is rethrown as an unchecked exception.
		this.function = (UnivariateFunction) ObjectCloner.deepCopy( hitTarget.getFunction() );
		this.tableFunction = (UnivariateFunction) ObjectCloner.deepCopy( function );
		hitTarget = (FunctionGraph) ObjectCloner.deepCopy( hitTarget );
	    } catch ( Exception t )
	    {
		throw new RuntimeException( t );
	    }

	    AlertDialog.Builder builder = new AlertDialog.Builder( context );

	    builder.setTitle( title + " (" + construction.formatLabel( R.string.isBeingCalculated ) + ")" );

	    // view must exist before updateRange and fillTable run, since both look up widgets in it.
	    this.view = LayoutInflater.from( context ).inflate( R.layout.tool_vtable, null );
	    this.delta = 0;
	    updateRange( -1, 1 );
	    // The first table is built with linearSpace over -1 to 1 and 0.25, replacing whatever
	    // recalculate made from the delta field inside updateRange.
	    fillTable( MathUtil.linearSpace( rangeMin, rangeMax, 0.25, 100 ) );

	    EditText minText = (EditText) view.findViewById( R.id.vtable_begin );
	    EditText maxText = (EditText) view.findViewById( R.id.vtable_end );
	    EditText deltaEditor = (EditText) view.findViewById( R.id.vtable_delta );
	    TextView termText = (TextView) view.findViewById( R.id.vtable_term );
	    AndroidGeoDisplayView plotter = (AndroidGeoDisplayView) view.findViewById( R.id.vtable_displayPlotter );
	    Construction plotCalculator = plotter.getGeoDisplayImplementation();
	    CheckBox lengthCheck = (CheckBox) view.findViewById( R.id.vtable_lengthForDelta );
	    CheckBox showTableCheck = (CheckBox) view.findViewById( R.id.vtable_showTable );
	    TableLayout table = (TableLayout) view.findViewById( R.id.vtable_table );

	    plotter.setEnabled( false );
	    plotCalculator.addObjectAndRepaint( hitTarget );

	    lengthCheck.setOnCheckedChangeListener( new RecalcOnCheckListener( this ) );
	    showTableCheck.setOnCheckedChangeListener( new TableVisibilityListener( this, table ) );

	    deltaEditor.setOnEditorActionListener( new RecalcOnEditorActionListener( this ) );
	    // One listener serves both range fields, because it always reads both texts.
	    RangeEditorListener updater = new RangeEditorListener( this, construction, minText, maxText );
	    minText.setOnEditorActionListener( updater );
	    maxText.setOnEditorActionListener( updater );

	    if ( function.isParsable() )
	    {
		String term = function.expression();
		// A parsable expression is simplified in x by the CAS; a null result shows the raw term
		// instead.
		String[] results = CasWorker.compute( "SIMPLIFY", term, "x" );
		termText.setText( results != null ? results[0] : term );
	    } else
	    {
		termText.setText( R.string.numericFunction );
	    }

	    builder.setView( view );
	    // The OK handler adds points to the main construction, not to the plotter's copy.
	    builder.setPositiveButton( "OK", new UsePointsListener( this, construction ) );

	    dialog = builder.show();
	    dialog.setOnDismissListener( new ValueTableDismissListener( this ) );

	} else
	{
	    super.onTap( x, y );
	}
	return true;
    }

    @Override
    public void onActivate()
    {
	super.onActivate();
	// The title is read from resources each time the tool is activated.
	this.title = getMap().formatLabel( R.string.functionInspector );
    }

    @Override
    public void onDeactivate()
    {
	// The search is stopped before the base class deactivates the tool.
	stopCalculation();
	super.onDeactivate();
    }
}
