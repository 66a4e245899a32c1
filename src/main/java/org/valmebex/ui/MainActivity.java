/*
 * Drives the drawing screen. onCreate installs the platform renderer and builds the view,
 * construction, properties panel, toolbar and object list, then loads any project handed in by the
 * launching intent. The project survives pauses through a gzipped internal file: onPause writes it
 * and stores its name in preferences, and onResume reads it back and deletes it. Menu choices,
 * toolbar taps and permission answers all come back into this activity. It keeps the current menu
 * mode, the mode remembered while the title is being edited, and one pending permission callback
 * shared by ensurePermissions and onRequestPermissionsResult.
 */
package org.valmebex.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.valmebex.impl.AndroidGeoDisplayView;

/**
    This Activity shows the user interface of the ValmeBex program and
	acts as its controller.
	
	The tools are arranged on the left in a long vertical list.
	
	When the activity is created, the tools and the platform
	implementation are initialized via the method {@link #setupUi()}.
	
	When the activity is paused, the project is stored via
	{@link #saveInstanceState()}.  When it is resumed, the project is
	restored again.
	
	Menu events are handled by {@link #onMenuAction(int)}.
	
    @see CalculatorActivity
    @see Construction
 */
public class MainActivity extends CalculatorActivity implements 
		PermissionRequester, MenuActionListener, ObjectListUpdateListener {

	private AndroidGeoDisplayView geoDisplayView;
	private PropertiesPanel layer;
	/**
	 * Package-visible so the dialog listener and the permission callbacks in this package can
	 * reset, repaint, name and save the construction.
	 */
	Construction geoDisplayImpl;
	/**
	 * Mirrors the object list's visibility; the show-object-list menu toggle and
	 * updateObjectListCheck read it.
	 */
	private boolean objectListShown = false;
	/**
	 * Mode that was active before the title editor expanded; it is restored when the editor
	 * collapses.
	 */
	private int savedMode = 0;

	/**
	 * Current menu mode (0, 1 or 2, see setMode); it is copied into savedMode when the title
	 * editor opens.
	 */
	private int mode = 0;
	/**
	 * Stays "?" until checkForUpdate reads the package info; it is printed at the end of the tool
	 * help.
	 */
	private String versionName = "?";
	/**
	 * Lets onStart size the toolbar only on the first start of this instance.
	 */
	private boolean firstStart = true;
	/**
	 * Set to the newest instance in onCreate.
	 */
	public static Context instance;
	/**
	 * Callback waiting for the answer to the permission request that ensurePermissions made with
	 * code 2.
	 */
	private BooleanCallback pendingPermissionCallback;
	
	
	/**
	 * Returns null if saveProjectName has never stored a name.
	 */
	private String getSavedProjectName() {
		// Reads the same activity-private preference file that saveProjectName writes with commit,
		// so a name stored in onPause is visible to the next restore.
		return getPreferences(Context.MODE_PRIVATE).getString("savedInstanceProjectName", null);
	}

	/**
	 * Scans every registered tool, hidden ones included, and keeps those whose group id equals
	 * toolGroup, in registration order; an unknown group yields an empty list.
	 */
	private List getToolsByGroup(int toolGroup) {
		List groupTools = new ArrayList();
		ToolList geoToolManager = geoDisplayView.getGeoToolManager();
		for (int i = 0; i < geoToolManager.getToolCount(); i++) {
			ToolItem t = geoToolManager.getTool(i);
			if (t.getToolId() == toolGroup) {
				groupTools.add(t);
			}
		}
		return groupTools;
	}

	/**
	 * Shows a popup dialog listing all tools of the given tool group.
	 * The dialog is placed next to the toolbar at the given height.
	 */
	void showToolPopup(int toolGroup, int relativeHeight) {
		// The same list backs both the adapter and the click listener, so the tapped row index i
		// picks the tool shown in that row.
		final List<ToolItem> groupTools = getToolsByGroup(toolGroup);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		ListView list = new ListView(this);
		list.setAdapter(new IconTextAdapter(this, groupTools));
		builder.setView(list);
		Dialog dialog = builder.show();
		final View relativeParent = findViewById(ViewIds.toolbar);
		dialog.setCanceledOnTouchOutside(true);
		list.setOnItemClickListener(new ToolPopupItemClickListener(this, groupTools, dialog));
		// Places the popup's top-left corner just right of the toolbar and down by the tapped
		// row's offset: a toolbar at screen left 0 and top 50 with width 120, tapped at row top
		// 300, puts the popup at x 120, y 350.
		Rect rectangle = new Rect();
		relativeParent.getGlobalVisibleRect(rectangle);
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.gravity = Gravity.TOP | Gravity.LEFT;
		p.x = relativeParent.getWidth() + rectangle.left;
		p.y = rectangle.top + relativeHeight;
		dialog.getWindow().setAttributes(p);
		dialog.show();
	}

	/**
	 * Each mode switch either enables and shows the item or disables and hides it; the current
	 * menu must already hold an item with this id.
	 */
	private void setMenuItemState(int id, boolean b) {
		getMenu().findItem(id).setEnabled(b)
			.setVisible(b);
	}

	/**
	 * Tries the store app's market URI first and falls back to the store's web page when no
	 * activity handles it; if neither can be opened, only an error toast appears.
	 */
	static void openStorePage(Context context) {
		try {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=org.freegeop")));
			} catch (ActivityNotFoundException anfe) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id=org.freegeop")));
			}
		} catch (ActivityNotFoundException anfe) {
			ClipboardUtils.showToast(context,
					context.getResources().getString(ResourceIds.error));
		}
	}

	/**
	 * Only ACTION_VIEW intents with a data URI are loaded; any other action, or a missing URI,
	 * leaves the construction as is. The construction name comes from the URI's last path segment.
	 */
	private void loadProjectFromIntent(Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_VIEW)) {
			Uri geoFile = intent.getData();
			if (geoFile != null) {
				// The handed project replaces the saved state of the previous drawing.
				deleteSavedState();
				InputStream is = null;
				try {
					is = getContentResolver().openInputStream(geoFile);
					// Read and parse errors are handled inside loadProjectFrom, so only a failure
					// to open the URI reaches the catch below.
					loadProjectFrom(is, geoFile.getLastPathSegment());
				} catch (FileNotFoundException e) {
					Log.e("ValmeBex", "Couldn't handle intent!", e);
				}
			}
		}
	}

	/**
	 * Only when an installation is already marked installed and its stored version code is lower
	 * does this show the non-cancelable update dialog and drop the saved state. A missing stored
	 * code counts as 1. The current code is stored on every run, so stored 41 with installed 42
	 * shows the dialog once and the next start (42 against 42) does not.
	 */
	private void checkForUpdate(SharedPreferences preferences) {
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			int currentVersionCode = pInfo.versionCode;
			versionName = pInfo.versionName;
			if (preferences.getBoolean("installed", false)) {
				float savedVersion = preferences.getFloat("version", 1);
				if (savedVersion < currentVersionCode) {
					DialogUtils
							.showDialog(
									this,
									"UPDATE: ValmeBex v." + versionName,
									getResources().getString(
											ResourceIds.app_update))
							.setCanceledOnTouchOutside(false);
					deleteSavedState();
				}
			}
			SharedPreferences.Editor edit = preferences.edit();
			edit.putFloat("version", currentVersionCode);
			edit.commit();
		} catch (PackageManager.NameNotFoundException e) {
			Construction.reportError(e, "VersionNumber konnte nicht abgefragt werden.");
		}
	}

	/**
	 * Reads the whole stream into memory, gunzips it, decodes the text and hands it to the
	 * construction. A name ending in ".dat" marks the internal saved state, whose title comes from
	 * preferences (null if none was stored). Other names lose ".fgeo", so "circle.fgeo" loads as
	 * "circle". Any failure is logged with the text decoded so far and shown as a file-access
	 * message rather than thrown.
	 */
	private void loadProjectFrom(InputStream in, String constructionName) {
		String decompressed = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			StreamUtils.copy(in, bos);
			decompressed = StreamUtils
					.readString(StreamUtils.gunzip(bos.toByteArray()));
			if (constructionName.endsWith(".dat")) {
				constructionName = getSavedProjectName();
			} else {
				constructionName = constructionName.replace(".fgeo", "");
			}
			geoDisplayImpl.loadFrom(decompressed, constructionName);
		} catch (Exception e) {
			Log.e("ValmeBex", ("Exception in loadProjectFrom() : " + decompressed), e);
			geoDisplayImpl.showMessage(geoDisplayImpl
					.formatLabel(ResourceIds.fileAccessException));
		}
	}

	/**
	 * Serializes the construction to XML and writes it gzipped into o; on success, closing the
	 * writer chain finishes the gzip data and closes o. The viewport is kept only when it is asked
	 * for and the construction has a positive width and height, so a sheet not yet laid out (width
	 * 0) is saved without it. Failures are logged and shown as a write error, not thrown.
	 */
	void saveProjectTo(OutputStream o, boolean includeViewport) {
		String decompressed = "";
		try {
			includeViewport = geoDisplayImpl.getWidth() > 0
					&& geoDisplayImpl.getHeight() > 0 && includeViewport;
			decompressed = geoDisplayImpl.toXml(includeViewport);
			BufferedWriter zipos = new BufferedWriter(new OutputStreamWriter(
					new GZIPOutputStream(o)));
			zipos.write(decompressed, 0, decompressed.length());
			zipos.close();
		} catch (Exception e) {
			Log.e("ValmeBex", ("Exception in saveProjectTo() : " + decompressed), e);
			geoDisplayImpl.showMessage(geoDisplayImpl
					.formatLabel(ResourceIds.fileWriteException));
		}
	}

	/**
	 * commit writes synchronously; getSavedProjectName reads this key back when the saved state is
	 * restored.
	 */
	private void saveProjectName(String title) {
		super.getPreferences(Context.MODE_PRIVATE).edit()
				.putString("savedInstanceProjectName", title).commit();
	}

	/**
	 * Shows t as the chosen tool of its group. Each visible tool first takes the order of the
	 * registered tool with the same resource name, then the visible entry of t's group takes t's
	 * order, and the toolbar adapter is refreshed. The tool-change menu icon becomes the move icon
	 * while freehand is active and the hand icon otherwise. The construction's tool is set last.
	 */
	void selectTool(ToolItem t) {
		ToolList geoToolManager = geoDisplayView.getGeoToolManager();
		ListView gridView = (ListView) findViewById(ViewIds.toolbar);
		int visibleCount = geoToolManager.getVisibleCount();
		int toolCount = geoToolManager.getToolCount();
		for (int i = 0; i < visibleCount; i++) {
			ToolItem visibleTool = geoToolManager.getVisibleTool(i);
			for (int j = 0; j < toolCount; j++) {
				ToolItem tool2 = geoToolManager.getTool(j);
				if (visibleTool.getResourceName().equals(tool2.getResourceName())) {
					visibleTool.setOrder(tool2.getOrder());
				}
			}
			if (visibleTool.getToolId() == t.getToolId()) {
				visibleTool.setOrder(t.getOrder());
			}
		}
		((Task) gridView.getAdapter()).execute();
		ClipboardUtils.showToast(this, t.getAction().getToolName());
		// The menu can be null before the options menu exists; the icon update is then skipped.
		if (getMenu() != null) {
			if (t.getAction() instanceof FreeHandTool) {
				getMenu().findItem(ViewIds.menuToolChange).setIcon(
						Drawables.ac_move_w);
			} else {
				getMenu().findItem(ViewIds.menuToolChange).setIcon(
						Drawables.ac_hand_w);
			}
		}
		geoDisplayImpl.setTool(t.getAction());
	}

	/**
	 * Persists the choice first, so setupUi can restore it in the pro version, then updates the
	 * view, the field and the menu check mark together.
	 */
	private void setObjectListVisible(boolean b) {
		super.getPreferences(Context.MODE_PRIVATE).edit()
				.putBoolean("showObjectList", b).commit();
		if (b) {
			showObjectList();
		} else {
			hideObjectList();
		}
		objectListShown = b;
		updateObjectListCheck();
	}

	/**
	 * Runs only while the installed flag is unset: it copies five raw example projects into
	 * storage as files named by their labels plus ".fgeo", then sets the flag. If any copy throws,
	 * the flag stays unset and the whole set is copied again on the next start.
	 */
	private void installExamples(SharedPreferences preferences) {
		if (!preferences.getBoolean("installed", false)) {
			Construction g = geoDisplayImpl;
			try {
				OutputStream curvature = FileStorage.openOutput(this,
						g.formatLabel(ResourceIds.exampleCurvature)
								+ ".fgeo");
				StreamUtils
						.copy(getResources()
								.openRawResource(ExampleIds.example_curvature),
								curvature);
				OutputStream frequencies = FileStorage.openOutput(this,
						g.formatLabel(ResourceIds.exampleFrequencies)
								+ ".fgeo");
				StreamUtils
						.copy(getResources()
								.openRawResource(ExampleIds.example_frequencies),
								frequencies);
				OutputStream locus = FileStorage.openOutput(this,
						g.formatLabel(ResourceIds.exampleLocus) + ".fgeo");
				StreamUtils.copy(
						getResources().openRawResource(ExampleIds.example_locus),
						locus);
				OutputStream sinus = FileStorage.openOutput(this,
						g.formatLabel(ResourceIds.exampleSinusCurve)
								+ ".fgeo");
				StreamUtils
						.copy(getResources().openRawResource(ExampleIds.example_sinus),
								sinus);
				OutputStream outercircle = FileStorage.openOutput(this,
						g.formatLabel(ResourceIds.exampleOutercircle)
								+ ".fgeo");
				StreamUtils
						.copy(getResources().openRawResource(
								ExampleIds.example_outercircle),
								outercircle);
				preferences.edit().putBoolean("installed", true).commit();
			} catch (IOException e) {
				Construction.reportError(e, "Couldn't install example projects!");
			}
		}
	}

	/**
	 * Without the file, the next restoreInstanceState finds nothing, so the project just loaded is
	 * not overwritten by an old state.
	 */
	private void deleteSavedState() {
		FileStorage.deleteInternalFile(this, "savedInstanceState.dat");
	}

	/**
	 * Stores the title in preferences and the construction, without its viewport, in the internal
	 * file that onResume reads; any error is only logged, so the pause goes on.
	 */
	private void saveInstanceState() {
		try {
			saveProjectName(geoDisplayImpl.getConstructionName());
			saveProjectTo(FileStorage.openOutput(this, "savedInstanceState.dat"), false);
			Log.e("ValmeBex", "Saved instance state project stored!");
		} catch (Throwable e) {
			Log.e("ValmeBex", "Couldn't save project to savedInstanceState!", e);
		}
	}

	/**
	 * Restore the instance state saved in the method
	 * {@link #saveInstanceState()}.
	 */
	private void restoreInstanceState() {
		// Parse errors are handled inside loadProjectFrom, so this catch covers other failures
		// while opening the file, after which the sheet is reset. The finally block deletes the
		// file in every case, so one saved state is restored at most once.
		try {
			loadProjectFrom(FileStorage.openInput(this, "savedInstanceState.dat"),
					"savedInstanceState.dat");
			Log.e("ValmeBex", "Saved instance state project restored!");
		} catch (FileNotFoundException e) {
			Log.e("ValmeBex", "No saved instance state project available!");
		} catch (Throwable e) {
			Log.e("ValmeBex", "Couldn't load project from savedInstanceState!", e);
			geoDisplayImpl.reset();
			// redraw to show the empty sheet
			geoDisplayImpl.repaint();
		} finally {
			deleteSavedState();
		}
	}

	/**
	 * Initialize the user interface.
	 * The method creates the main UI elements:
	 *
	 * 1. The geo-display view and its implementation
	 * 2. The properties layer
	 * 3. Registration of the tools, including the extension tools, and
	 *    the toolbar via {@link IconGridAdapter}
	 * 4. The object list
	 * 5. Installing the example projects from raw resources
	 * 
	 * Additionally a project passed by the intent is loaded, and the
	 * visibility of the object list is only restored in the Pro version.
	 */
	private void setupUi(Bundle bundle) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(LayoutIds.main);
		geoDisplayView = (AndroidGeoDisplayView) findViewById(ViewIds.geodisplay);
		geoDisplayView.setOnObjectListUpdateListener(this);
		geoDisplayImpl = geoDisplayView.getGeoDisplayImplementation();
		geoDisplayImpl.setGridVisible(true);
		layer = new PropertiesPanel(this, geoDisplayImpl);
		geoDisplayView.setLayer(layer);
		Construction.setCurrent(geoDisplayImpl);
		ToolList geoToolManager = geoDisplayView.getGeoToolManager();
		StandardTools.registerTools(geoDisplayImpl, geoToolManager);

		geoToolManager.addTool(ResourceIds.extensions, ResourceIds.regressionAnalysis,
				new RegressionTool(this, geoDisplayImpl, geoToolManager),
				Drawables.toolx_laplace);
		geoToolManager.addTool(ResourceIds.extensions, ResourceIds.mandelbrotFractal,
				new SquarePlotDialog(this, geoDisplayImpl, geoToolManager),
				Drawables.toolx_mandelbrot);
		geoToolManager.addTool(ResourceIds.extensions, ResourceIds.functionInspector,
				new ValueTableTool(this, geoDisplayImpl, geoToolManager),
				Drawables.toolx_inspector);
		geoToolManager.insertCopyAfter(ResourceIds.regressionAnalysis,
				ResourceIds.analysis);
		// The toolbar is a ListView; showToolPopup and selectTool look it up by the same id.
		ListView gridView = (ListView) findViewById(ViewIds.toolbar);
		gridView.setPadding(0, 0, 2, 0);
		gridView.setAdapter(new IconGridAdapter(geoDisplayImpl, geoToolManager));
		gridView.setOnItemClickListener(new ToolListItemClickListener(this, geoToolManager));

		ExpandableListView objectList = (ExpandableListView) findViewById(ViewIds.objectList);
		// The adapter is both the list's data source and its child-click handler; updateView
		// refreshes it through the Task interface.
		GroupedListAdapter objectListAdapter = new GroupedListAdapter(geoDisplayImpl);
		objectList.setAdapter(objectListAdapter);
		objectList.setOnChildClickListener(objectListAdapter);
		
		// A project from the launching intent loads on a new start. A recreate (a bundle is
		// handed) restores the saved state, with the edits made since, in onResume.
		if (bundle == null) {
			loadProjectFromIntent(getIntent());
		}
		SharedPreferences preferences = super.getPreferences(Context.MODE_PRIVATE);
		// The stored scale step is applied here, and onPause writes the current one back.
		UserInterfaceScale.applyScaleStep(preferences.getInt("userInterfaceScale", 0));
		// checkForUpdate runs before installExamples, so on a fresh install the installed flag is
		// still unset and no update dialog appears.
		checkForUpdate(preferences);
		installExamples(preferences);
		// Outside the pro version, the object list's visibility and its menu check are left as
		// they are.
		if (ActivityRegistry.proEnabled) {
			setObjectListVisible(preferences.getBoolean("showObjectList", true));
		}
	}

	@Override
	public void updateView() {
		// Called on object list updates (setupUi registers this activity as the listener); a list
		// without an adapter is skipped.
		ExpandableListView objectList = (ExpandableListView) findViewById(ViewIds.objectList);
		Task adapter = (Task) objectList.getExpandableListAdapter();
		if (adapter != null) {
			adapter.execute();
		}
	}

	@Override
	public final void onMenuAction(int n) {
		ToolList geoToolManager = geoDisplayView.getGeoToolManager();
		// Dispatches on the menu item id; an unknown id does nothing.
		if (n == ViewIds.menuDeleteProject) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(ResourceIds.areYouSure);
			builder.setMessage(ResourceIds.doYouReallyWantToDeleteYourProject);
			// One listener serves both buttons and acts only on the positive one.
			DialogInterface.OnClickListener clickListener = new DeleteProjectDialogListener(this);
			builder.setPositiveButton(ResourceIds.yes, clickListener);
			builder.setNegativeButton(ResourceIds.cancel, clickListener);
			builder.show().setCanceledOnTouchOutside(true);
		} else if (n == ViewIds.menuToolChange) {
			// Toggles between freehand and move: when freehand is active, move is selected, and in
			// every other case freehand is selected.
			if (geoDisplayImpl.getTool() instanceof FreeHandTool) {
				selectTool(geoToolManager
						.getToolByNameId(ResourceIds.toolMove));
			} else {
				selectTool(geoToolManager
						.getToolByNameId(ResourceIds.toolFreehandmode));
			}
		} else if (n == ViewIds.menuResetCoordinateSystem) {
			// Returns to the default viewport with axes, clears the selection and stops the
			// properties panel before one repaint.
			geoDisplayImpl.resetViewport();
			geoDisplayImpl.selectObject(null);
			geoDisplayImpl.setAxesDrawn(true);
			layer.onStop();
			geoDisplayImpl.requestRepaint();
		} else if (n == ViewIds.menuBack) {
			geoDisplayImpl.undo();
		} else if (n == ViewIds.menuRedo) {
			geoDisplayImpl.redo();
		} else if (n == ViewIds.menuToolHelp) {
			// Builds HTML with a bold heading for each visible tool group, followed by each tool
			// of that group, underlined, with a running number that continues across groups;
			// groups of 2 and 3 tools are numbered 1 to 2 and 3 to 5.
			StringBuilder toolHelp = new StringBuilder();
			int i = 1;
			for (int j = 0; j < geoToolManager.getVisibleCount(); j++) {
				ToolItem t = geoToolManager.getVisibleTool(j);
				toolHelp.append("<b>").append(getString(t.getToolId()))
						.append("</b><br>");
				for (int k = 0; k < geoToolManager.getToolCount(); k++) {
					ToolItem item = geoToolManager.getTool(k);
					if (item.getToolId() == t.getToolId()) {
						toolHelp.append("<u>").append(i++)
								.append(". ")
								.append(item.getResourceName()).append("</u>: ")
								.append(item.getAction().getToolName())
								.append("<br>");
					}
				}
				toolHelp.append("<br>");
			}
			toolHelp.append("<i>ValmeBex v.").append(versionName)
					.append(ActivityRegistry.proEnabled ? "pro" : "")
					.append("</i><br>");
			Intent intent = new Intent(this, ActivityRegistry.helpActivityClass);
			intent.putExtra("org.valmebex.HelpHtml", "<p>"
							+ geoDisplayImpl.formatLabel(
									ResourceIds.app_help)
									.replace("\n", "<br>") + "</p>" + "<p>"
							+ toolHelp.toString() + "</p>");
			startActivity(intent);
		} else if (n == ViewIds.menuSaveProject) {
			// Starts title entry by hiding every item and then showing only help and the finish
			// item.
			Menu menu = getMenu();
			for (int i = 0; i < menu.size(); i++) {
				menu.getItem(i).setEnabled(false).setVisible(false);
			}
			menu.findItem(ViewIds.menuToolHelp).setEnabled(true)
					.setVisible(true);
			menu.findItem(ViewIds.menuSaveProjectFinish).setEnabled(true)
					.setVisible(true);
		} else if (n == ViewIds.menuProVersion) {
			MainActivity.openStorePage(this);
		} else if (n == ViewIds.menuSaveProjectFinish) {
			// The typed title becomes the file name; the save happens in the callback, either at
			// once or after the permission answer.
			String fileName = ((EditText) findViewById(ViewIds.valmebexProjectTitle))
					.getText().toString();
			ensurePermissions(new SaveProjectPermissionCallback(this, fileName),
					new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
			MenuUtil.collapse(getMenu().findItem(ViewIds.menuSaveProject));
		} else if (n == ViewIds.menuLoadProject) {
			ensurePermissions(new LoadProjectPermissionCallback(this),
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE });
		} else if (n == ViewIds.menuOpenSettings) {
			UserInterfaceScale.show(geoDisplayImpl);
		} else if (n == ViewIds.menuHideUserInterface) {
			// The checked state flips first, so a checked item means the toolbar and the
			// properties panel are now shown.
			MenuItem item = getMenu().findItem(n);
			item.setChecked(!item.isChecked());
			if (item.isChecked()) {
				showToolbar();
				layer.setVisible(true);
			} else {
				hideToolbar();
				layer.setVisible(false);
			}
		} else if (n == ViewIds.menuShowObjectList) {
			setObjectListVisible(!objectListShown);
		}
	}

	@Override
	public void ensurePermissions(BooleanCallback callback, String permission[]) {
		boolean allGranted = true;
		for (String perm : permission) {
			allGranted &= PermissionHelper.checkSelfPermission(this, perm) ==
					PackageManager.PERMISSION_GRANTED;
		}
		if (allGranted) {
			callback.onChanged(true);
		} else {
			// Only one callback is kept: a second request before the answer replaces the first,
			// which is then never called.
			if (pendingPermissionCallback != null) {
				Log.e("ValmeBex", "multiple permission requests in a row not combined");
			}
			pendingPermissionCallback = callback;
			PermissionHelper.requestPermissions(this, permission, 2);
		}
	}

	public void updateObjectListCheck() {
		// The menu or the item may be absent, and the check mark is then left as is.
		if (getMenu() != null) {
			MenuItem findItem = getMenu().findItem(ViewIds.menuShowObjectList);
			if (findItem != null)
				findItem.setChecked(objectListShown);
		}
	}

	/**
	 * Mode 0 is the normal mode, 1 the selection mode and 2 the editing
	 * of the project title.
	 */
	public void setMode(int mode) {
		// Each item is enabled and visible only in the modes listed: mode 1 shows only copy, cut,
		// resize and reset coordinate system. Redo, object list and pro version also depend on the
		// pro flag, and a mode outside 0 to 2 hides every item.
		this.mode = mode;
		boolean normalMode = mode == 0;
		boolean selectionMode = mode == 1;
		boolean writeMode = mode == 2;
		setMenuItemState(ViewIds.menuBack, normalMode);
		setMenuItemState(ViewIds.menuRedo, normalMode && ActivityRegistry.proEnabled);
		setMenuItemState(ViewIds.menuShowObjectList, normalMode && ActivityRegistry.proEnabled);
		setMenuItemState(ViewIds.menuResetCoordinateSystem,
				normalMode || selectionMode);
		setMenuItemState(ViewIds.menuCopy, selectionMode);
		setMenuItemState(ViewIds.menuCut, selectionMode);
		setMenuItemState(ViewIds.menuDeleteProject, normalMode);
		setMenuItemState(ViewIds.menuHideUserInterface, normalMode);
		setMenuItemState(ViewIds.menuLoadProject, normalMode);
		setMenuItemState(ViewIds.menuOpenSettings, normalMode);
		setMenuItemState(ViewIds.menuResize, selectionMode);
		setMenuItemState(ViewIds.menuSaveProject, writeMode || normalMode);
		setMenuItemState(ViewIds.menuSaveProjectFinish, writeMode);
		setMenuItemState(ViewIds.menuToolChange, normalMode);
		setMenuItemState(ViewIds.menuToolHelp, writeMode || normalMode);
		setMenuItemState(ViewIds.menuProVersion, normalMode
				&& !ActivityRegistry.proEnabled);
	}

	public void hideToolbar() {
		View toolbar = findViewById(ViewIds.toolbar);
		// GONE gives up the toolbar's width, and the parent's layout request lets the other views
		// take it.
		toolbar.setVisibility(View.GONE);
		toolbar.getParent().requestLayout();
	}

	public void showToolbar() {
		View toolbar = findViewById(ViewIds.toolbar);
		toolbar.setVisibility(View.VISIBLE);
		// Measures the toolbar with the display's height as an exact height and an unspecified
		// width (spec 0), then fixes its width to the measured one and fills the parent's height.
		toolbar.measure(0, View.MeasureSpec.makeMeasureSpec(geoDisplayView
				.getHeight(), View.MeasureSpec.EXACTLY));
		toolbar.setLayoutParams(new RelativeLayout.LayoutParams(toolbar.getMeasuredWidth(), ViewGroup.LayoutParams.FILL_PARENT));
		toolbar.getParent().requestLayout();
	}

	public void showObjectList() {
		View oblv = findViewById(ViewIds.objectList);
		oblv.setVisibility(View.VISIBLE);
		oblv.getParent().requestLayout();
	}

	public void hideObjectList() {
		View oblv = findViewById(ViewIds.objectList);
		oblv.setVisibility(View.GONE);
		oblv.getParent().requestLayout();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, the cloud activity started by LoadProjectPermissionCallback, loads
		// a project. The saved state is dropped first, so the following onResume does not
		// overwrite the chosen project.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				deleteSavedState();
				loadProjectFromIntent(data);
			}
		}
	}

	@Override
	public void onBackPressed() {
		MenuItem saveMenu = getMenu().findItem(ViewIds.menuSaveProject);
		// Back first closes an open title editor; only when the editor is collapsed does the
		// default back behavior run.
		if (MenuUtil.isExpanded(saveMenu)) {
			MenuUtil.collapse(saveMenu);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The platform renderer and the static instance are set before setupUi builds the UI.
		Construction.setPlatform(new AndroidViewRenderer(this, this));
		instance = this;
		setupUi(bundle);
	}

	@Override
	public void onDestroy() {
		geoDisplayImpl.setTool(Tool.NULL_TOOL);
		super.onDestroy();
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		// Ends title entry: the field is locked, its text becomes the construction name and the
		// mode saved on expand returns. Returning true lets the collapse proceed.
		EditText text = getProjectTitle();
		text.setEnabled(false);
		geoDisplayImpl.setConstructionName(text.getText().toString());
		setMode(savedMode);
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		// Starts title entry: the field shows the current name, the current mode is remembered and
		// mode 2 applies.
		EditText text = getProjectTitle();
		text.setEnabled(true);
		text.setText(geoDisplayImpl.getConstructionName());
		savedMode = mode;
		setMode(2);
		return true;
	}

	@Override
	protected void onPause() {
		// Saves the interface scale step and then the project before super.onPause; setupUi
		// applies the scale again on the next create.
		super.getPreferences(Context.MODE_PRIVATE)
				.edit()
				.putInt("userInterfaceScale", UserInterfaceScale.compareScale())
				.commit();
		saveInstanceState();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int resultCode, String permission[], int result[]) {
		super.onRequestPermissionsResult(resultCode, permission, result);
		// Code 2 matches the request made in ensurePermissions. The pending callback is cleared after use.
		if (resultCode == 2) {
			// Every entry must be granted, and an empty result array counts as granted.
			boolean allGranted = true;
			for (int perm : result) {
				allGranted &= perm == PackageManager.PERMISSION_GRANTED;
			}
			pendingPermissionCallback.onChanged(allGranted);
			pendingPermissionCallback = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including right after onCreate, and restoreInstanceState deletes
		// the file, so each saved state is restored once.
		restoreInstanceState();
	}

	@Override
	protected void onStart() {
		// The toolbar is sized once per activity instance, on its first start.
		if (firstStart) {
			showToolbar();
			firstStart = false;
		}
		super.onStart();
	}

	@Override
	public void onWindowFocusChanged(boolean focus) {
		super.onWindowFocusChanged(focus);
		// The construction's timer runs only while the window has focus.
		if (focus) {
			geoDisplayImpl.startTimer();
		} else {
			geoDisplayImpl.stopTimer();
		}
	}
}
