/*
 * Grants the storage permissions, starts the main screen and clicks its load item. It then builds
 * the project browser from the exact intent the main screen started it with, so the browser's
 * result can be handed back. Each test works on the browser's GridView: tapping a cell returns
 * that project's file to the main screen, which loads it under the project's title. A cell's popup
 * menu deletes or renames the file in the app's file list.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.solteno.CloudActivity;

/**
 * The project browser, opened from the main screen's load item, over the example projects that
 * the first start installs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class CloudTest {

	private MainActivity main;
	private ShadowActivity.IntentForResult request;
	private CloudActivity cloud;
	private GridView grid;

	@Before
	public void openBrowser() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		main = MainScreenTest.start();
		MainScreenTest.click(main, ViewIds.menuLoadProject);
		// The load item must start exactly one activity for result, with request code 1 and
		// CloudActivity as its target. request is kept so the result can later be delivered back
		// to main.
		request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1, request.requestCode);
		assertEquals(CloudActivity.class.getName(), request.intent.getComponent().getClassName());
		// Building from request.intent gives the browser whatever the main screen sent. The idle
		// call then runs posted work, so the grid is filled before it is searched.
		cloud = Robolectric.buildActivity(CloudActivity.class, request.intent).setup().get();
		MainScreenTest.idle();
		grid = find(cloud.getWindow().getDecorView(), GridView.class);
		assertNotNull(grid);
	}

	/**
	 * Searches the view tree depth-first and returns the first view of the class, the root
	 * included, or null if there is none.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private View cell(int position) {
		// Builds a new cell view for the position with no view to reuse, instead of reading one
		// off the screen.
		return grid.getAdapter().getView(position, null, grid);
	}

	private String title(int position) {
		// Titles come from the adapter's data source, so they follow the grid's order after
		// deletes and renames.
		return ((CloudGridAdapter) grid.getAdapter()).dataSource.getTitle(position);
	}

	private List<String> files() {
		// Lists the file names in the browser's private files directory; the tests expect each
		// project there as its title plus .fgeo.
		return Arrays.asList(cloud.fileList());
	}

	/** Opens the cell's menu and picks its item at the given place (0 delete, 1 rename). */
	private void pickMenuItem(int position, int item) {
		cell(position).findViewById(ViewIds.cloudCellMenu).performClick();
		MainScreenTest.idle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = find(popup.getContentView(), ListView.class);
		list.performItemClick(list.getAdapter().getView(item, null, list), item, list.getAdapter().getItemId(item));
		MainScreenTest.idle();
	}

	@Test
	public void tappedCellIsLoadedIntoTheMainScreen() {
		// Five cells are shown for the example projects, and the first must show a thumbnail and
		// the internal-storage caption.
		assertEquals(5, grid.getAdapter().getCount());
		String name = title(0);
		View cell = cell(0);
		assertNotNull(((ImageView) cell.findViewById(ViewIds.cloudCellImage)).getDrawable());
		String caption = cloud.getString(ResourceIds.internalStorage);
		assertTrue(MainScreenTest.texts(cell).contains(caption));

		// A down and an up at (5, 5) inside the cell act as a tap. It finishes the browser with
		// RESULT_OK and the project file's URI.
		MainScreenTest.touch(cell, MotionEvent.ACTION_DOWN, 5, 5);
		MainScreenTest.touch(cell, MotionEvent.ACTION_UP, 5, 5);
		assertTrue(cloud.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cloud).getResultCode());
		Intent result = shadowOf(cloud).getResultIntent();
		assertEquals(name + ".fgeo", result.getData().getLastPathSegment());

		// The name must differ beforehand, so the final check proves the load rather than a name
		// that was already set.
		assertFalse(name.equals(main.geoDisplayImpl.getConstructionName()));
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
		MainScreenTest.idle();
		assertEquals(name, main.geoDisplayImpl.getConstructionName());
	}

	@Test
	public void cellMenuDeletesAndRenamesTheFile() {
		String first = title(0);
		pickMenuItem(0, 0);
		// Deleting cell 0 drops the count from 5 to 4 and removes its file, so the former second
		// project now sits at position 0.
		assertEquals(4, grid.getAdapter().getCount());
		assertFalse(files().contains(first + ".fgeo"));

		String second = title(0);
		pickMenuItem(0, 1);
		AlertDialog dialog = (AlertDialog) MainScreenTest.latestDialog();
		EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
		// The rename dialog starts with the current title. After it is confirmed, the project
		// stays at position 0 and only the new file name exists.
		assertEquals(second, input.getText().toString());
		input.setText("renamed");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainScreenTest.idle();
		assertEquals("renamed", title(0));
		assertTrue(files().contains("renamed.fgeo"));
		assertFalse(files().contains(second + ".fgeo"));
	}
}
