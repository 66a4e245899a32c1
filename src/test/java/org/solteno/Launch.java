/*
 * Runs one activity under Robolectric for inspection and prints what it shows. The activity class
 * and any data come from system properties. If the class is missing, the help screen is started
 * instead. After setup and one pass of the main looper, the window is drawn to a PNG and its
 * visible texts are printed. The latest dialog, if it is still showing, gets the same treatment.
 * Last come the visible options-menu titles, preferring a menu the activity exposes through
 * getMenu.
 */
package org.solteno;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs an activity under Robolectric, which stands in for the Android device.
 * mvn -q test -Dtest=Launch [-Dactivity=org.solteno.ValmeBexActivity] [-Ddata=file or URI]
 * Draws the window to target/screen.png (the top dialog to target/dialog.png) and prints
 * the visible texts and the titles of the options menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xlarge-land-mdpi")
public class Launch {

	@Test
	public void launch() throws Exception {
		String name = System.getProperty("activity", "org.solteno.ValmeBexActivity");
		Class<? extends Activity> type;
		try {
			// asSubclass throws ClassCastException when the named class is not an Activity; only a
			// missing class triggers the fallback.
			type = Class.forName(name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			System.out.println(name + " is not built yet; starting org.solteno.HelpActivity");
			type = Class.forName("org.solteno.HelpActivity").asSubclass(Activity.class);
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		String data = System.getProperty("data");
		if (data != null && !data.isEmpty()) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(data.contains(":") ? Uri.parse(data) : Uri.fromFile(new File(data).getAbsoluteFile()));
		}
		// The help screen shows the HTML handed to it in this extra (-Dhtml=...); other screens ignore it.
		intent.putExtra("org.valmebex.HelpHtml", System.getProperty("html", "<h3>Help</h3><p>Pick a tool on the left.</p>"));
		// setup drives the activity through create, start and resume, and makes its window
		// visible.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Runs the work posted during startup, such as dialogs or layout passes, before anything
		// is drawn.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		draw(root, new File("target/screen.png"));
		System.out.println("Activity: " + type.getName());
		printTexts(root);
		// Only the most recently created dialog is checked; it is skipped if it has already been
		// dismissed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			draw(dialog.getWindow().getDecorView(), new File("target/dialog.png"));
			System.out.println("Dialog:");
			printTexts(dialog.getWindow().getDecorView());
		}
		Menu menu = Shadows.shadowOf(activity).getOptionsMenu();
		try {
			// An exception thrown inside getMenu arrives wrapped in InvocationTargetException and
			// is not caught, so the test fails.
			menu = (Menu) type.getMethod("getMenu").invoke(activity);
		} catch (NoSuchMethodException e) {
			// an activity without a menu of its own
		}
		if (menu != null) {
			for (int i = 0; i < menu.size(); i++) {
				if (menu.getItem(i).isVisible()) {
					System.out.println("Menu: " + menu.getItem(i).getTitle());
				}
			}
		}
	}

	private static void draw(View view, File file) throws Exception {
		// The fixed 1280x800 size applies to both the screen and the dialog image.
		int width = 1280, height = 800;
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Creates target/ when it is missing, so the first run does not fail on the missing
		// directory.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void printTexts(View view) {
		// INVISIBLE and GONE views hide their whole subtree, so none of their texts are printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("Text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
