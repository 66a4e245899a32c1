/*
 * Runs the extension tools on the main screen inherited from CanvasTaps and checks the dialogs
 * they open. The regression and inspector tests first place points or a graph by tapping world
 * coordinates, then read the dialog's text views by id. The inspector computes in the background,
 * so awaitText sleeps and idles the main looper until the posted result appears. The Mandelbrot
 * test measures, lays out and draws the square view itself into a bitmap so its pixels can be
 * read.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The extension tools of the main screen: regression, Mandelbrot viewer and function inspector.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class ExtensionToolsTest extends CanvasTaps {

	/**
	 * Text of the TextView with the id in the dialog; a missing id or another view type throws.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void regressionFitsTheTypedModelAndOkAddsIt() {
		int before = all(FunctionGraph.class).size();
		choose(ResourceIds.regressionAnalysis);
		// The fourth tap repeats (1, -1); the dialog read next holds the fit of the three points.
		tap(1, -1);
		tap(2, -3);
		tap(3, -6);
		tap(1, -1);
		AlertDialog dialog = shown();
		// a blank line between the terms is left out of the model: y = a + b*x
		((EditText) dialog.findViewById(ViewIds.regression_function)).setText("1\n\nx");
		// least squares through (1,-1) (2,-3) (3,-6): y = 5/3 - 5/2 x, residuals -1/6, 1/3, -1/6
		assertEquals(View.VISIBLE, dialog.findViewById(ViewIds.regression_stdandarddeviation).getVisibility());
		String deviation = text(dialog, ViewIds.regression_stdandarddeviation);
		// The figure is the last space-separated word. The squared residuals add up to 1/36 + 4/36
		// + 1/36 = 1/6, and sqrt((1/6) / 3) = sqrt(1/18), so the deviation divides by the number
		// of points, 3.
		assertEquals(Math.sqrt(1.0 / 18), Double.parseDouble(deviation.substring(deviation.lastIndexOf(' ') + 1)), 1e-6);
		assertTrue(text(dialog, ViewIds.regression_term).length() > 0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(before + 1, all(FunctionGraph.class).size());
		UnivariateFunction fit = ((FunctionGraph) all(FunctionGraph.class).get(before)).getFunction();
		// The added graph is the fit: at x = 4, 5/3 - 10 = -25/3.
		assertEquals(5.0 / 3 - 2.5 * 4, fit.value(4), 1e-9);
	}

	/**
	 * NATIVE graphics mode makes Robolectric really paint into the bitmap, so pixel colours can be
	 * compared.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theMandelbrotToolShowsTheSetDrawn() {
		choose(ResourceIds.mandelbrotFractal);
		View square = find(shown().getWindow().getDecorView(), SquareView.class);
		int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);
		// Offered at most 300 wide and 400 high, the view measures equal sides.
		square.measure(spec, View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
		assertEquals(square.getMeasuredWidth(), square.getMeasuredHeight());
		square.layout(0, 0, 300, 300);
		Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		square.draw(new Canvas(image));
		// 0 is inside the set, -2+1.5i far outside
		int inside = image.getPixel(200, 150);
		int outside = image.getPixel(0, 0);
		assertEquals(Color.BLACK, inside);
		assertNotEquals(inside, outside);
	}

	/**
	 * Depth-first search from v that returns the first view of the type in pre-order, or null when
	 * there is none.
	 */
	private static View find(View v, Class type) {
		if (type.isInstance(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Waits until the search, which runs in the background and posts what it finds, shows the part. */
	private static void awaitText(Dialog dialog, int id, String part) throws InterruptedException {
		// At most 100 rounds of 50 ms, about five seconds; the real sleep lets the background
		// search run, and the idle delivers what it posted.
		for (int i = 0; i < 100 && !text(dialog, id).contains(part); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// The failure message is the text found at the end.
		assertTrue(text(dialog, id), text(dialog, id).contains(part));
	}

	@Test
	public void theInspectorShowsARootOnlyWhereTheFunctionIsZeroAndFollowsATypedRange() throws Exception {
		choose(ResourceIds.function);
		enter("x^2-2");
		choose(ResourceIds.functionInspector);
		// (1, -1) is on y = x^2 - 2.
		tap(1, -1);
		AlertDialog dialog = shown();
		awaitText(dialog, ViewIds.vtable_v_min, "-2.0");
		// The minimum -2.0 is at x = 0, while the roots ±1.414 lie outside the starting range
		// -1..1, so no root is shown.
		assertEquals("?", text(dialog, ViewIds.vtable_v_nullstelle));

		((EditText) dialog.findViewById(ViewIds.vtable_begin)).setText("0");
		((EditText) dialog.findViewById(ViewIds.vtable_end)).setText("2");
		((EditText) dialog.findViewById(ViewIds.vtable_end)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		// The done action on the end field applies the range 0..2, inside which the root sqrt(2) =
		// 1.41421356 appears.
		awaitText(dialog, ViewIds.vtable_v_nullstelle, "(1.41421356");
		TableLayout table = (TableLayout) dialog.findViewById(ViewIds.vtable_table);
		// Row 8 is x = 0 + 8 * 0.25 = 2, where 2^2 - 2 = 2.
		assertEquals("y: 2.0", ((TextView) ((TableRow) table.getChildAt(8)).getChildAt(1)).getText().toString());
		// no "not a valid number" behind the dialog, at its start or after the range
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			TextView message = (TextView) shown.findViewById(android.R.id.message);
			assertTrue(message == null || !message.getText().toString()
					.equals(construction.formatLabel(ResourceIds.incorrectNumberFormat)));
		}
	}

	@Test
	public void theInspectorStepsAlongTheCurveAndKeepsTheStartOfAShortRange() {
		choose(ResourceIds.function);
		enter("1");
		choose(ResourceIds.functionInspector);
		// (0.5, 1) is on the constant graph y = 1.
		tap(0.5, 1);
		AlertDialog dialog = shown();
		TableLayout table = (TableLayout) dialog.findViewById(ViewIds.vtable_table);
		// steps of 0.25 along the curve, on a constant also 0.25 in x
		((CheckBox) dialog.findViewById(ViewIds.vtable_lengthForDelta)).setChecked(true);
		// The table starts at x = -1, so row 1 lies one step further on.
		assertEquals("x: -0.75", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(0)).getText().toString());
		// a step longer than the range gives its start alone
		((CheckBox) dialog.findViewById(ViewIds.vtable_lengthForDelta)).setChecked(false);
		((EditText) dialog.findViewById(ViewIds.vtable_delta)).setText("5");
		((EditText) dialog.findViewById(ViewIds.vtable_delta)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		// A step of 5 is longer than the range from -1 to 1, so only the start row at -1.0 is
		// left.
		assertEquals(1, table.getChildCount());
		assertEquals("x: -1.0", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(0)).getText().toString());
	}

	@Test
	public void theInspectorTabulatesAFunctionAndFindsItsZero() throws Exception {
		choose(ResourceIds.function);
		AlertDialog input = shown();
		((EditText) find(input.getWindow().getDecorView(), EditText.class)).setText("x^2-0.3");
		// The function form is filled directly through its first EditText and confirmed with its
		// positive button.
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		int points = all(Point.class).size();

		choose(ResourceIds.functionInspector);
		// (1, 0.7) is on the graph: 1 - 0.3 = 0.7.
		tap(1, 0.7);
		AlertDialog dialog = shown();
		// -1..1 in steps of 0.25
		TableLayout table = (TableLayout) dialog.findViewById(ViewIds.vtable_table);
		assertEquals(9, table.getChildCount());
		// Row 0 is x = -1, where 1 - 0.3 = 0.7.
		assertEquals("y: 0.7", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(1)).getText().toString());
		// The zero is sqrt(0.3) ≈ 0.5477.
		awaitText(dialog, ViewIds.vtable_v_nullstelle, "0.5477");

		((CheckBox) dialog.findViewById(ViewIds.vtable_usePoints)).setChecked(true);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// With points chosen, OK adds one point per table row, 9 in all.
		assertEquals(points + 9, all(Point.class).size());
	}
}
