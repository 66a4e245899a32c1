/*
 * Launches the main screen as ValmeBexActivity under Robolectric and drives it like a user. Menu
 * items are selected by id through the real options menu, single- and two-finger touch events go
 * to the drawing view, and dialogs are read back through ShadowDialog. Every helper idles the main
 * looper after acting, so posted work such as dialogs and redraws has run before a test asserts.
 * The tests cover the start layout, panning, pinching, rotating and resetting the viewport, clear,
 * undo, tool switching, help, the store links, the pro splash screen, the once-only update notice
 * and the settings dialog.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.solteno.HelpActivity;
import org.solteno.ProfessionalAboutActivity;
import org.solteno.ValmeBexActivity;

/**
 * The jobs of the main screen's frame, run through ValmeBexActivity and its options menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class MainScreenTest {

	/**
	 * The store URI that ProfessionalAboutActivity is expected to open; the web URI below is what
	 * the store item falls back to when only a browser resolves it.
	 */
	static final String MARKET = "market://details?id=org.freegeop";
	static final String WEB = "http://play.google.com/store/apps/details?id=org.freegeop";

	/** Starts the main screen as the launcher does. */
	static MainActivity start() {
		// A MAIN intent with the LAUNCHER category, so the activity starts as it would from the
		// home screen.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity activity = Robolectric.buildActivity(ValmeBexActivity.class, launch).setup().get();
		// Lets startup work that was posted to the looper, such as the update notice, run before
		// the activity is returned.
		idle();
		return activity;
	}

	static void idle() {
		// Runs every task now queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Selects the real menu item; a disabled item does nothing. */
	static void click(MainActivity activity, int id) {
		// performIdentifierAction returns false when no item performs the action, so a hidden or
		// disabled item fails the test instead of passing silently.
		assertTrue("menu item " + id, activity.getMenu().performIdentifierAction(id, 0));
		idle();
	}

	static boolean visible(Menu menu, int id) {
		return menu.findItem(id).isVisible();
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A single-pointer event with down time equal to event time and meta state 0.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		// The event goes back to the pool after dispatch and must not be touched afterwards.
		e.recycle();
	}

	static void twoFingers(View view, int action, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		// Pointer ids 0 and 1 match the pointer index 1 that callers shift into the action for the
		// second finger.
		p[0].id = 0;
		p[1].id = 1;
		MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		c[0].x = x0;
		c[0].y = y0;
		c[1].x = x1;
		c[1].y = y1;
		long now = SystemClock.uptimeMillis();
		// Two pointers, with meta and button state 0, precision 1 in x and y, and device, edge
		// flags, source and flags all 0.
		MotionEvent e = MotionEvent.obtain(now, now, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Taps with the point tool, which adds a point there. */
	static void addPoint(MainActivity activity, float x, float y) {
		// The tool list comes from the drawing view. Selecting the point tool first makes the
		// down/up pair below place a point at screen pixel (x, y).
		ToolList tools = ((org.valmebex.impl.AndroidGeoDisplayView) activity.findViewById(ViewIds.geodisplay)).getGeoToolManager();
		activity.selectTool(tools.getToolByNameId(ResourceIds.point));
		View view = activity.findViewById(ViewIds.geodisplay);
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
		idle();
	}

	static Dialog latestDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails when no dialog exists or the latest one has already been closed.
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * Collects the text of every TextView in depth-first order, one per line, so a test can search
	 * a whole dialog or screen for a substring.
	 */
	static String texts(View view) {
		StringBuilder b = new StringBuilder();
		if (view instanceof TextView) {
			b.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				b.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return b.toString();
	}

	@Test
	public void startShowsDrawingToolbarAndFreeMenu() {
		MainActivity activity = start();
		// A positive width shows that the layout pass has run.
		assertTrue(activity.findViewById(ViewIds.geodisplay).getWidth() > 0);
		ListView toolbar = (ListView) activity.findViewById(ViewIds.toolbar);
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		assertTrue(toolbar.getLayoutParams().width > 0);
		// The drawing toolbar's adapter holds 12 entries.
		assertEquals(12, toolbar.getAdapter().getCount());
		Menu menu = activity.getMenu();
		// Free version: the pro item and the back item are shown; redo, the object list and
		// save-and-finish are hidden.
		assertTrue(visible(menu, ViewIds.menuProVersion));
		assertTrue(visible(menu, ViewIds.menuBack));
		assertFalse(visible(menu, ViewIds.menuRedo));
		assertFalse(visible(menu, ViewIds.menuShowObjectList));
		assertFalse(visible(menu, ViewIds.menuSaveProjectFinish));
	}

	@Test
	@Config(qualifiers = "normal-port-mdpi")
	public void startsOnAPhoneWithNoObjectSelected() {
		// the properties row then shows no button: its cached picture must still have a size
		MainActivity activity = start();
		assertNotNull(activity.getMenu());
	}

	@Test
	public void panPinchAndResetView() {
		MainActivity activity = start();
		// geoDisplayImpl is the Construction behind the drawing view; the viewport is read from
		// it.
		Construction c = activity.geoDisplayImpl;
		View view = activity.findViewById(ViewIds.geodisplay);
		// A copy, so later changes to the live viewport leave the baseline intact for the final
		// equality check.
		CoordinateSystem initial = c.getViewport().copy();

		touch(view, MotionEvent.ACTION_DOWN, 200, 200);
		touch(view, MotionEvent.ACTION_MOVE, 260, 240);
		touch(view, MotionEvent.ACTION_UP, 260, 240);
		// A drag of (60, 40) pixels moves the origin by the same amounts, so the origin is kept in
		// screen pixels.
		assertEquals(initial.getXOrigin() + 60, c.getViewport().getXOrigin(), 1e-6);
		assertEquals(initial.getYOrigin() + 40, c.getViewport().getYOrigin(), 1e-6);

		double scale = c.getViewport().getXScale();
		// Pointer index 1 shifted into the action bits marks the second finger's down and up.
		int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(view, MotionEvent.ACTION_DOWN, 400, 300);
		// The fingers start 200√2 ≈ 283 px apart. After ten moves of 20 px outwards each, they are
		// at (200, 100) and (800, 700), 600√2 ≈ 849 px apart, a threefold spread. The test only
		// requires a scale gain above 1.5.
		twoFingers(view, MotionEvent.ACTION_POINTER_DOWN | pointer1, 400, 300, 600, 500);
		for (int i = 1; i <= 10; i++) {
			twoFingers(view, MotionEvent.ACTION_MOVE, 400 - 20 * i, 300 - 20 * i, 600 + 20 * i, 500 + 20 * i);
		}
		twoFingers(view, MotionEvent.ACTION_POINTER_UP | pointer1, 200, 100, 800, 700);
		touch(view, MotionEvent.ACTION_UP, 200, 100);
		assertTrue(c.getViewport().getXScale() > scale * 1.5);

		click(activity, ViewIds.menuResetCoordinateSystem);
		// Reset must restore a viewport equal to the copy taken before any gesture.
		assertEquals(initial, c.getViewport());

		// Two fingers turning clockwise by 30 degrees hand the turn to the tool.
		final float[] turned = {0};
		// This anonymous tool adds up the degrees the view passes to onZoom, so the test can read
		// the turn it hands over.
		c.setTool(new Tool(c, ((org.valmebex.impl.AndroidGeoDisplayView) view).getGeoToolManager()) {
			@Override
			public String getToolName() {
				return "";
			}

			@Override
			public boolean onZoom(float degrees) {
				turned[0] += degrees;
				return true;
			}
		});
		touch(view, MotionEvent.ACTION_DOWN, 400, 400);
		twoFingers(view, MotionEvent.ACTION_POINTER_DOWN | pointer1, 400, 400, 600, 400);
		// The second finger moves on a circle of radius 200 around the first, in 5° steps up to
		// 30°. Because screen y points down, a growing angle is a clockwise turn, and the tool
		// must receive a total of about −30.
		for (int a = 5; a <= 30; a += 5) {
			double r = Math.toRadians(a);
			twoFingers(view, MotionEvent.ACTION_MOVE, 400, 400, 400 + (float) (200 * Math.cos(r)), 400 + (float) (200 * Math.sin(r)));
		}
		// (573, 500) is the 30° position, 400 + 200·cos 30° ≈ 573.2 and 400 + 200·sin 30° = 500,
		// rounded.
		twoFingers(view, MotionEvent.ACTION_POINTER_UP | pointer1, 400, 400, 573, 500);
		touch(view, MotionEvent.ACTION_UP, 400, 400);
		assertEquals(-30, turned[0], 0.5);
	}

	@Test
	public void hideAndShowUserInterface() {
		MainActivity activity = start();
		View toolbar = activity.findViewById(ViewIds.toolbar);
		click(activity, ViewIds.menuHideUserInterface);
		// Hiding sets the toolbar to GONE; the item itself is left unchecked.
		assertEquals(View.GONE, toolbar.getVisibility());
		assertFalse(activity.getMenu().findItem(ViewIds.menuHideUserInterface).isChecked());
		click(activity, ViewIds.menuHideUserInterface);
		assertEquals(View.VISIBLE, toolbar.getVisibility());
	}

	@Test
	public void toolHelpOpensHelpActivityWithTheTools() {
		MainActivity activity = start();
		click(activity, ViewIds.menuToolHelp);
		// The help intent carries its page in the "org.valmebex.HelpHtml" extra. The move tool's
		// name must appear both in that extra and on the HelpActivity built from the intent.
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		String move = activity.getString(ResourceIds.toolMove);
		assertTrue(help.getStringExtra("org.valmebex.HelpHtml").contains(move));
		HelpActivity shown = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		assertTrue(texts(shown.getWindow().getDecorView()).contains(move));
	}

	@Test
	public void clearAsksAndClearsOnlyAfterYes() {
		MainActivity activity = start();
		Construction c = activity.geoDisplayImpl;
		// Counts are taken relative to the size at start, not to zero.
		int empty = c.getObjects().size();
		addPoint(activity, 300, 300);
		assertEquals(empty + 1, c.getObjects().size());

		click(activity, ViewIds.menuDeleteProject);
		((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(empty + 1, c.getObjects().size());

		click(activity, ViewIds.menuDeleteProject);
		((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(empty, c.getObjects().size());
	}

	@Test
	public void undoRemovesTheLastObject() {
		MainActivity activity = start();
		Construction c = activity.geoDisplayImpl;
		int empty = c.getObjects().size();
		addPoint(activity, 300, 300);
		addPoint(activity, 400, 250);
		assertEquals(empty + 2, c.getObjects().size());
		// Back undoes only the latest addition, the second point.
		click(activity, ViewIds.menuBack);
		assertEquals(empty + 1, c.getObjects().size());
	}

	@Test
	public void toolChangeSwitchesBetweenFreehandAndMove() {
		MainActivity activity = start();
		Construction c = activity.geoDisplayImpl;
		// Each selection of the item toggles the tool, first to free-hand and then back to the map
		// tool.
		click(activity, ViewIds.menuToolChange);
		assertTrue(c.getTool() instanceof FreeHandTool);
		click(activity, ViewIds.menuToolChange);
		assertTrue(c.getTool() instanceof MapTool);
		assertFalse(c.getTool() instanceof FreeHandTool);
	}

	@Test
	public void storeItemFallsBackToTheWebPage() {
		MainActivity activity = start();
		// With checkActivities on, starting an intent that nothing resolves throws. Only the
		// browser registered for the web URI can receive the item's intent, so the item must end
		// up opening that URI.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		click(activity, ViewIds.menuProVersion);
		assertEquals(Uri.parse(WEB), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void proSplashShowsImageAndItsMenuLeads() throws Exception {
		ProfessionalAboutActivity splash = Robolectric.buildActivity(ProfessionalAboutActivity.class).setup().get();
		ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		// The splash image may be set later; this loop waits up to 200 × 10 ms for it, idling the
		// looper on each pass.
		for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
			Thread.sleep(10);
			idle();
		}
		assertNotNull(image.getDrawable());
		// Menu item 1 finishes the splash without starting anything. Item 2 and a tap on the image
		// both open the store URI and finish, so each case uses a new activity.
		assertTrue(shadowOf(splash).clickMenuItem(1));
		assertTrue(splash.isFinishing());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		ProfessionalAboutActivity buy = Robolectric.buildActivity(ProfessionalAboutActivity.class).setup().get();
		assertTrue(shadowOf(buy).clickMenuItem(2));
		assertEquals(Uri.parse(MARKET), shadowOf(buy).getNextStartedActivity().getData());
		assertTrue(buy.isFinishing());

		ProfessionalAboutActivity tap = Robolectric.buildActivity(ProfessionalAboutActivity.class).setup().get();
		((ViewGroup) tap.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals(Uri.parse(MARKET), shadowOf(tap).getNextStartedActivity().getData());
		assertTrue(tap.isFinishing());
	}

	@Test
	public void updateNoticeShowsOnceAfterAnUpdate() {
		MainActivity first = start();
		SharedPreferences prefs = first.getPreferences(android.content.Context.MODE_PRIVATE);
		// The first start records "installed" in the activity's private preferences.
		assertTrue(prefs.getBoolean("installed", false));
		int before = ShadowDialog.getShownDialogs().size();
		// A second start with the same preferences shows no new dialog.
		start();
		assertEquals(before, ShadowDialog.getShownDialogs().size());

		// Setting the stored version to 0 makes the next start show the update notice once; the
		// start after that shows none again.
		prefs.edit().putFloat("version", 0).commit();
		start();
		assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
		assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("UPDATE: ValmeBex v."));
		start();
		assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void settingsItemOpensTheSettingsDialog() {
		MainActivity activity = start();
		int before = ShadowDialog.getShownDialogs().size();
		click(activity, ViewIds.menuOpenSettings);
		assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
		// The settings dialog is recognised by the decimals label among its texts.
		assertTrue(texts(latestDialog().getWindow().getDecorView()).contains(activity.getString(ResourceIds.decimals)));
	}
}
