/*
 * Tests two tools that ask for a value in a dialog after a tap. The fixed-length segment tool must
 * reject a term that does not parse and build nothing, then accept a length. The picture tool must
 * write a PNG named after the entered text into the public Pictures directory.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Environment;

import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * A tool of the main screen that asks a value in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class ValueDialogTest extends CanvasTaps {

	@Test
	public void fixedSegmentAsksItsLengthAndRefusesABadOne() {
		choose(ResourceIds.toolSegmentFixed);
		tap(1, -2);
		enter("(1+");
		// The malformed term "(1+" has to produce the incorrect-term message in the dialog and
		// leave the segment count at 0.
		assertEquals(construction.formatLabel(ResourceIds.incorrectTermFormat),
				((TextView) shown().findViewById(android.R.id.message)).getText().toString());
		assertEquals(0, all(Segment.class).size());

		tap(1, -2);
		enter("3");
		assertEquals(1, all(Segment.class).size());
		PointD a = ((Point) all(Point.class).get(0)).getPosition();
		PointD b = ((Point) all(Point.class).get(1)).getPosition();
		// The two points made for the accepted value must be exactly 3 apart.
		assertEquals(3, Math.hypot(b.x - a.x, b.y - a.y), 1e-9);
	}

	@Test
	public void pictureToolSavesUnderTheEnteredName() {
		Shadows.shadowOf(activity.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		choose(ResourceIds.toolPicture);
		tap(0, 0);
		enter("frame");
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "frame.png");
		// File.length() returns 0 for a file that does not exist, so this one check covers both
		// that the file exists and that it is not empty.
		assertTrue(saved.length() > 0);
	}
}
