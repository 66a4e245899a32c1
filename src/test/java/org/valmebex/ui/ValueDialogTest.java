package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Environment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A tool of the main screen that asks a value in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class ValueDialogTest extends CanvasTaps {

	private static EditText field(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (field(((ViewGroup) v).getChildAt(i)) != null)
				return field(((ViewGroup) v).getChildAt(i));
		return null;
	}

	private static AlertDialog shown() {
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void enter(String entry) {
		field(shown().getWindow().getDecorView()).setText(entry);
		shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void fixedSegmentAsksItsLengthAndRefusesABadOne() {
		choose(ResourceIds2.toolSegmentFixed);
		tap(1, -2);
		enter("(1+");
		assertEquals(construction.formatLabel(ResourceIds2.incorrectTermFormat),
				((TextView) shown().findViewById(android.R.id.message)).getText().toString());
		assertEquals(0, all(Segment.class).size());

		tap(1, -2);
		enter("3");
		assertEquals(1, all(Segment.class).size());
		PointD a = ((Point) all(Point.class).get(0)).getPosition();
		PointD b = ((Point) all(Point.class).get(1)).getPosition();
		assertEquals(3, Math.hypot(b.x - a.x, b.y - a.y), 1e-9);
	}

	@Test
	public void pictureToolSavesUnderTheEnteredName() {
		Shadows.shadowOf(activity.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		choose(ResourceIds2.toolPicture);
		tap(0, 0);
		enter("frame");
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "frame.png");
		assertTrue(saved.length() > 0);
	}
}
