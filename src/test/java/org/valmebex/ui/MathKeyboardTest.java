/*
 * Opens the fixed-length segment tool's input form and edits its length field through the math
 * keyboard dialog, pressing keys by id and reading the field's text. The tests check that a focus
 * followed by a click keeps a single keyboard and that a dismissed keyboard reopens as a new
 * dialog. They also check that confirming the form evaluates the typed term into the segment's
 * length. Separately, an activity destroyed after MathKeyboardToolkit was installed in it must be
 * collectable by the garbage collector.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A tool's "number or term" field edited with the math keyboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class MathKeyboardTest extends CanvasTaps {

	@Test
	public void keysEditTheFixedSegmentsLength() {
		choose(ResourceIds.toolSegmentFixed);
		// The tap at (1, −2) gives the first endpoint and opens the length form.
		tap(1, -2);
		AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
		// The first EditText found in the form is the length field.
		EditText length = views(form.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>()).get(0);
		// Cleared, so the keys below build the term from an empty field.
		length.setText("");
		// a tap focuses the field and clicks it; the keyboard opened on focus stays
		length.requestFocus();
		ShadowLooper.idleMainLooper();
		Dialog keyboard = ShadowDialog.getLatestDialog();
		length.performClick();
		ShadowLooper.idleMainLooper();
		// The same instance: the click after the focus does not open a second keyboard.
		assertSame(keyboard, ShadowDialog.getLatestDialog());
		assertTrue(keyboard.isShowing());
		assertNotSame(form, keyboard);

		View keys = keyboard.getWindow().getDecorView();
		for (int key : new int[] {KeyboardIds.key_digit2, KeyboardIds.key_sin, KeyboardIds.key_symbol_x,
				KeyboardIds.key_closeBracket})
			keys.findViewById(key).performClick();
		// The sin key inserts "sin(", so 2, sin, x and ")" give "2sin(x)".
		assertEquals("2sin(x)", length.getText().toString());
		for (int key : new int[] {KeyboardIds.key_delete, KeyboardIds.key_delete, KeyboardIds.key_symbol_pi,
				KeyboardIds.key_div, KeyboardIds.key_digit2, KeyboardIds.key_closeBracket})
			keys.findViewById(key).performClick();
		// The two deletes remove ")" and "x", leaving "2sin(", and π, /, 2 and ")" then give
		// "2sin(pi/2)".
		assertEquals("2sin(pi/2)", length.getText().toString());

		keyboard.dismiss();
		ShadowLooper.idleMainLooper();
		assertFalse(keyboard.isShowing());
		assertTrue(form.isShowing());
		// a closed keyboard opens again on the next tap
		length.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotSame(keyboard, ShadowDialog.getLatestDialog());
		ShadowDialog.getLatestDialog().dismiss();
		ShadowLooper.idleMainLooper();
		// Confirming evaluates 2·sin(π/2) = 2, so the two endpoints end up 2 apart.
		form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, all(Segment.class).size());
		PointD a = ((Point) all(Point.class).get(0)).getPosition();
		PointD b = ((Point) all(Point.class).get(1)).getPosition();
		assertEquals(2, Math.hypot(b.x - a.x, b.y - a.y), 1e-9);
	}

	@Test
	public void aDestroyedActivityIsNotKeptByItsKeyboard() throws InterruptedException {
		// The helper keeps the strong references in its own frame, so only the weak reference
		// outlives its return.
		WeakReference<Activity> destroyed = installInAnActivityAndDestroyIt();
		// System.gc is only a request, so it is repeated up to 50 times with 20 ms pauses until
		// the reference clears.
		for (int i = 0; i < 50 && destroyed.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertNull(destroyed.get());
	}

	private static WeakReference<Activity> installInAnActivityAndDestroyIt() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		// The keyboard is installed on a field of this activity only.
		MathKeyboardToolkit.getInstance(controller.get()).install(new EditText(controller.get()));
		WeakReference<Activity> activity = new WeakReference<Activity>(controller.get());
		// Pause, stop and destroy run in order, so the activity's destroy callbacks have run
		// before the reference is checked.
		controller.pause().stop().destroy();
		return activity;
	}
}
