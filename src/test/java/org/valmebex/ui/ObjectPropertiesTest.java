/*
 * Builds small constructions by taps and selects an object with the move tool. It then drives the
 * properties panel layered over the drawing view, touching its buttons at their centres or calling
 * the listeners of its dialogs. The tests cover copying name and value, deleting with dependents,
 * hiding, and animating a point along a segment or a graph. They also cover the drawn contrast of
 * the labels, line width and rename, and the colour, caption and dash dialogs. After each touch
 * the helpers advance the main looper by a second, so posted work and timers run.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Context;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The properties overlay of the selected object, used as the finger uses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class ObjectPropertiesTest extends CanvasTaps {

	/** Two points and the segment between them; the first point is then selected. */
	Point buildAndSelect() {
		choose(ResourceIds.point);
		tap(1, 1);
		tap(3, 1);
		choose(ResourceIds.segment);
		tap(1, 1);
		// The segment taps reuse the two points, and the move tool's tap at (1, 1) then selects
		// the first point.
		tap(3, 1);
		choose(ResourceIds.toolMove);
		tap(1, 1);
		Point p = (Point) all(Point.class).get(0);
		assertSame(p, construction.getTopObject());
		return p;
	}

	/** A touch on the overlay at screen position (x, y). */
	void touchOverlay(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up come 60 ms apart at the same place.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
		// Advancing by a second runs the tasks that come due within that time, not only those
		// already queued.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	void press(int buttonId) {
		View b = activity.findViewById(buttonId);
		// The button's bounds in its parent give the middle of the button, which is used as an
		// overlay position.
		touchOverlay(b.getLeft() + b.getWidth() / 2f, b.getTop() + b.getHeight() / 2f);
	}

	@Test
	public void touchingTheLabelsCopiesNameAndValueOfTheSelectedObject() {
		Point p = buildAndSelect();
		PropertiesPanel panel = (PropertiesPanel) view.getLayer();
		// A touch 2 px inside the panel's right and top edges lands on the labels. The clipboard
		// then gets the formatted position as text, with a label ending in a space and the point's
		// name.
		touchOverlay(panel.getPanelWidth() - 2, 2);
		ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
				.getPrimaryClip();
		assertEquals(construction.formatPoint(p.getPosition()), clip.getItemAt(0).getText().toString());
		assertTrue(clip.getDescription().getLabel().toString().endsWith(" " + p.getName()));
	}

	@Test
	public void theDeleteButtonRemovesTheObjectWithItsDependents() {
		buildAndSelect();
		// Curves are counted first; deleting the point also removes the segment that depends on
		// it, leaving one point and one curve fewer.
		int curves = all(CurveFeature.class).size();
		press(ViewIds.propDelete);
		assertEquals(1, all(Point.class).size());
		assertEquals(curves - 1, all(CurveFeature.class).size());
	}

	@Test
	public void theVisibilityButtonHidesTheObject() {
		Point p = buildAndSelect();
		press(ViewIds.propVisibility);
		assertFalse(p.isVisible());
	}

	@Test
	public void theAnimationButtonMovesAPointAlongItsSegment() {
		buildAndSelect();
		choose(ResourceIds.point);
		// The third point is tapped onto the segment at (2, 1), so it lies on the segment.
		tap(2, 1);
		Point p = (Point) all(Point.class).get(2);
		choose(ResourceIds.toolMove);
		tap(2, 1);
		assertSame(p, construction.getTopObject());
		press(ViewIds.propAnimation);
		assertTrue(p.isAnimated());
		// one tick of the animation timer
		construction.refresh(null);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(p.getPosition().x > 2.001);
		assertEquals(1, p.getPosition().y, 1e-9);
	}

	@Test
	public void anAnimatedPointOnAGraphRunsAlongTheShownPartAndStartsAgainAtItsLeftEdge() {
		choose(ResourceIds.function);
		enter("x/2-5");
		CoordinateSystem vp = construction.getViewport();
		// x lies 1/1000 of the visible width left of the right edge, so the point sits at the
		// right end of the shown part of the graph.
		double left = vp.screenToX(0), right = vp.screenToX(view.getWidth()), x = right - (right - left) / 1000;
		choose(ResourceIds.point);
		// y = x/2 − 5 puts the tap on the graph.
		tap(x, x / 2 - 5);
		Point p = (Point) all(Point.class).get(0);
		choose(ResourceIds.toolMove);
		tap(x, x / 2 - 5);
		assertSame(p, construction.getTopObject());
		press(ViewIds.propAnimation);
		construction.refresh(null);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		PointD at = p.getPosition();
		// After one step past the edge, the point must restart within 1% of the visible width from
		// the left edge and still lie on y = x/2 − 5.
		assertTrue(at.x + " from " + left, at.x > left && at.x < left + (right - left) / 100);
		assertEquals(at.x / 2 - 5, at.y, 1e-9);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theNameAndValueOfTheSelectedObjectStandLightOnTheDarkRow() {
		choose(ResourceIds.point);
		tap(2, -2);
		choose(ResourceIds.toolMove);
		tap(2, -2);
		View row = activity.findViewById(ViewIds.mainPropsLayout);
		// Columns are scanned from the row's right edge to the panel's width, over the lower half
		// of the row; luminance above 0.8 counts as a light label pixel.
		int left = row.getWidth(), right = ((PropertiesPanel) view.getLayer()).getPanelWidth(), bottom = row.getHeight();
		Bitmap sheet = sheet();
		int light = 0;
		for (int x = left; x < right; x++) {
			for (int y = bottom / 2; y < bottom; y++)
				light += Color.luminance(sheet.getPixel(x, y)) > 0.8 ? 1 : 0;
			// dark along the row's bottom: no label line runs past it
			assertTrue(Color.luminance(sheet.getPixel(x, bottom - 1)) < 0.3);
		}
		assertTrue(light > 0);
	}

	/** The first view of the type, and with the text unless that is null. */
	static <T extends View> T find(View v, Class<T> type, String text) {
		// A non-null text is read through a Button cast, so text matching applies only when type
		// is Button or a subclass of it.
		if (type.isInstance(v) && (text == null || text.equals(((Button) v).getText().toString())))
			return type.cast(v);
		// Depth-first in child order, so the first match in that order wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type, text);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void theSettingsSetLineWidthAndRenameTheObject() {
		Point p = buildAndSelect();
		press(ViewIds.propSettings);
		View settings = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		SeekBar width = find(settings, SeekBar.class, null);
		// The listener is called directly with fromUser true; a progress of 20 must give a line
		// width of 4.
		shadowOf(width).getOnSeekBarChangeListener().onProgressChanged(width, 20, true);
		assertEquals(4, p.getLineWidth(), 0);
		// The button showing the changeName text opens the rename dialog.
		find(settings, Button.class, activity.getString(ResourceIds.changeName)).performClick();
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		find(rename.getWindow().getDecorView(), EditText.class, null).setText("Q");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("Q", p.getName());
	}

	/** The list of the latest dialog, clicked at the position as a finger picks its entry. */
	static void pickInLatestDialog(int position) {
		ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
		// The item is clicked without a view, with an id equal to its position.
		list.performItemClick(null, position, position);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	void touchWheel(ColorWheelView wheel, float x, float y) {
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void theColourCaptionAndDashDialogsStyleTheSegment() {
		buildAndSelect();
		// With the move tool still active, a tap at the segment's middle (2, 1) selects the
		// segment.
		tap(2, 1);
		GeometryFeature s = (GeometryFeature) construction.getTopObject();
		assertTrue(s instanceof CurveFeature);
		assertFalse(s.getColor() == Color.RED);
		press(ViewIds.propColor);
		ColorWheelView wheel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				ColorWheelView.class, null);
		int size = wheel.getWidth();
		// The wheel is drawn once at its laid-out size before it is touched.
		wheel.draw(new Canvas(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)));
		// a touch on the ring right of the centre picks its colour, one on the centre confirms it
		touchWheel(wheel, size - 12, size / 2);
		touchWheel(wheel, size / 2, size / 2);
		assertEquals(Color.RED, s.getColor());
		press(ViewIds.propCaption);
		// In the caption list, entry 1 sets "name" and entry 0 sets "none".
		pickInLatestDialog(1);
		assertEquals("name", s.getCaptionMode());
		press(ViewIds.propCaption);
		pickInLatestDialog(0);
		assertEquals("none", s.getCaptionMode());
		press(ViewIds.propSettings);
		// For the segment, the settings list picks a dash style: entry 2 must set
		// PropertiesPanel.DASH_STYLES[2] itself.
		pickInLatestDialog(2);
		assertSame(PropertiesPanel.DASH_STYLES[2], s.getStyle());
	}
}
