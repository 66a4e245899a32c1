/*
 * Tests ProjectList over two stores. Files written with FileStorage.openOutput appear as internal
 * and files written with openOutputStream as external. One test writes the same gzipped minimal
 * project into both stores, with a non-.fgeo file beside them. It then checks the titles, the
 * store captions and the item order, opening an item through the activity result, renaming and
 * deleting.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The project browser's list over the two stores: internal (installed examples) and external
 * (saved projects).
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectListTest {

	/**
	 * A project with only a header and no objects is enough, because the list and the open path
	 * need a readable file and not a drawing.
	 */
	private static final String PROJECT = "<valmebex version=\"1.1\"><header raster=\"true\" decimals=\"2\""
			+ " translationX=\"0.0\" translationY=\"0.0\" zoomX=\"1.0\" zoomY=\"1.0\" /></valmebex>";

	private static void write(OutputStream out) throws Exception {
		GZIPOutputStream zip = new GZIPOutputStream(out);
		zip.write(PROJECT.getBytes("UTF-8"));
		// Closing the zip stream writes the gzip trailer and closes the store's stream. Without it
		// the opened bytes would not decompress.
		zip.close();
	}

	@Test
	public void listsBothStoresOpensRenamesAndDeletes() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		write(FileStorage.openOutput(activity, "Locus.fgeo"));
		write(FileStorage.openOutputStream(activity, "Mine.fgeo"));
		write(FileStorage.openOutput(activity, "savedInstanceState.dat"));
		ProjectList list = new ProjectList(activity);

		// Three files are written but the count is two, so savedInstanceState.dat is not listed.
		// The internal Locus comes before the external Mine.
		assertEquals(2, list.getCount());
		assertEquals("Locus", list.getTitle(0));
		assertEquals("Mine", list.getTitle(1));
		assertTrue(list.getCaption(0).endsWith("(" + activity.getString(ResourceIds.internalStorage) + ")"));
		assertTrue(list.getCaption(1).endsWith("(" + activity.getString(ResourceIds.externalStorage) + ")"));

		// Opening an item sets the activity's result intent. Its data URI must end in the file
		// name and serve the same gzipped bytes that were written.
		list.openItem(1);
		Intent result = Shadows.shadowOf(activity).getResultIntent();
		assertEquals("Mine.fgeo", result.getData().getLastPathSegment());
		ByteArrayOutputStream opened = new ByteArrayOutputStream();
		StreamUtils.copy(activity.getContentResolver().openInputStream(result.getData()), opened);
		assertEquals(PROJECT, StreamUtils.readString(StreamUtils.gunzip(opened.toByteArray())));

		assertTrue(list.renameItem(1, "Yours"));
		assertEquals("Yours", list.getTitle(1));
		list.deleteItem(0);
		// After renaming item 1 and deleting item 0, the only entry listFiles returns is
		// "Yours.fgeo".
		assertEquals(Arrays.asList("Yours.fgeo"), Arrays.asList(FileStorage.listFiles(activity)));
	}
}
