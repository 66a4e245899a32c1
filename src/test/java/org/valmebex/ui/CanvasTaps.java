/*
 * Base for canvas tests. Before each test it starts the main activity, looks up the display view
 * and its construction, and draws one frame. That frame sizes the viewport; tap and drag rely on
 * it to turn world coordinates into screen pixels. The helpers send touch events through the view
 * and then run the main looper, so each gesture's effects have happened by the time the test
 * checks objects or dialogs.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.solteno.ValmeBexActivity;
import org.valmebex.impl.AndroidGeoDisplayView;

/**
 * Test helper: starts the main screen and taps its canvas at world positions.
 */
abstract class CanvasTaps {

	/**
	 * Replaced before every test by start, so no state carries over between tests.
	 */
	MainActivity activity;
	AndroidGeoDisplayView view;
	Construction construction;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(ValmeBexActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		view = (AndroidGeoDisplayView) activity.findViewById(ViewIds.geodisplay);
		construction = view.getGeoDisplayImplementation();
		// the first frame, which gives the viewport the size of the view
		sheet();
	}

	/** The sheet drawn into a bitmap of its size. */
	Bitmap sheet() {
		// Needs a laid-out view; a zero width or height makes createBitmap throw.
		Bitmap sheet = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(sheet));
		return sheet;
	}

	/** Chooses a tool as its entry in the group popup does. */
	void choose(int toolId) {
		activity.selectTool(view.getGeoToolManager().getToolByNameId(toolId));
	}

	/** A tap at a world position: down and up, as the finger sends them. */
	void tap(double x, double y) {
		// The viewport is read at tap time, so a pan or zoom made by an earlier gesture is
		// respected.
		CoordinateSystem vp = construction.getViewport();
		float sx = (float) vp.xToScreen(x);
		float sy = (float) vp.yToScreen(y);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
		// Both events share down time t; the up comes 60 ms later, inside a short-tap window.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, sx, sy, 0));
		// Advances the clock by one second and runs the tasks that fall due, such as delayed tap
		// handling.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** A press at the first world position, moves through the others, and a release. */
	void drag(double... xy) {
		CoordinateSystem vp = construction.getViewport();
		long t = SystemClock.uptimeMillis();
		// Coordinates come in x,y pairs with event time t+10*i; e.g. six values give a down at t,
		// moves at t+20 and t+40, and the up at t+60.
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action,
					(float) vp.xToScreen(xy[i]), (float) vp.yToScreen(xy[i + 1]), 0));
		}
		// An odd or empty argument list runs off the array and throws.
		int last = xy.length - 2;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * xy.length, MotionEvent.ACTION_UP,
				(float) vp.xToScreen(xy[last]), (float) vp.yToScreen(xy[last + 1]), 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	List<MapFeature> all(Class type) {
		List<MapFeature> found = new ArrayList<MapFeature>();
		// Order follows getObjects; the cast assumes every match is a MapFeature.
		for (Object o : construction.getObjects())
			if (type.isInstance(o))
				found.add((MapFeature) o);
		return found;
	}

	static void assertAt(double x, double y, MapFeature point) {
		// Throws ClassCastException unless the feature is a Point; each coordinate may differ by
		// up to 0.001.
		PointD p = ((Point) point).getPosition();
		assertEquals(x, p.x, 1e-3);
		assertEquals(y, p.y, 1e-3);
	}

	/** The views of the type in the tree below v, in order. */
	static <T extends View> List<T> views(View v, Class<T> type, List<T> found) {
		if (type.isInstance(v))
			found.add(type.cast(v));
		// Depth-first, parent before children, so fields come in layout order.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			views(((ViewGroup) v).getChildAt(i), type, found);
		return found;
	}

	/** The dialog shown last, once the main looper has run. */
	static AlertDialog shown() {
		ShadowLooper.idleMainLooper();
		// Fails with ClassCastException if the latest dialog is not an AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Fills the shown dialog's fields in order (null leaves one as it is) and confirms it. */
	static void enter(String... entries) {
		AlertDialog dialog = shown();
		List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>());
		// The i-th entry goes to the i-th EditText; more entries than fields throw
		// IndexOutOfBoundsException.
		for (int i = 0; i < entries.length; i++)
			if (entries[i] != null)
				fields.get(i).setText(entries[i]);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
