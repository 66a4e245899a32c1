/*
 * Checks that the numeric ids in ResourceIds, LayoutIds, ViewIds, MainIds and ExampleIds reach the
 * matching resources. It reads strings, inflates layouts and the main menu, and opens a raw
 * example file.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The numeric ids that the code holds in its id classes reach the right resources.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void pinnedIdsReachTheirResources() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// strings
		assertEquals("Untitled", context.getString(ResourceIds.untitledConstruction));
		assertEquals("Circle", context.getString(ResourceIds.circle));
		// layouts and the view ids in them
		View list = LayoutInflater.from(context).inflate(LayoutIds.cloud_main, null);
		assertEquals(ViewIds.cloudPager, list.getId());
		assertTrue(LayoutInflater.from(context).inflate(LayoutIds.item_group, null) instanceof TextView);
		// the options menu with its item ids
		Menu menu = new PopupMenu(context, new View(context)).getMenu();
		new android.view.MenuInflater(context).inflate(MainIds.main, menu);
		// The main menu must have exactly 16 items, and the hide-user-interface item must start
		// checked.
		assertEquals(16, menu.size());
		assertTrue(menu.findItem(ViewIds.menuHideUserInterface).isChecked());
		// the bundled examples are gzip files
		InputStream in = context.getResources().openRawResource(ExampleIds.example_curvature);
		// 0x1f followed by 0x8b is the gzip header signature, so the raw example resource is
		// stored compressed.
		assertEquals(0x1f, in.read());
		assertEquals(0x8b, in.read());
		in.close();
	}
}
