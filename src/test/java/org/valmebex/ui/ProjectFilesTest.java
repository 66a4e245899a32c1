/*
 * Tests saving and opening projects. Each test starts a ValmeBexActivity through its whole
 * Robolectric lifecycle and works on its Construction. A test draws objects, turns them into XML,
 * gzips that into a cache file and hands the file to a fresh activity as a VIEW intent, or drives
 * pause, destroy and recreate. It then compares object name sets, construction names, viewport
 * values or the XML text. The examples test also reads the installed example files and their
 * preview images.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.solteno.ValmeBexActivity;

/**
 * Projects on disk: save, open, the saved state, the example projects and the file format.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class ProjectFilesTest {

	/**
	 * setup() runs create, start, resume and makes the activity visible. Returning the controller
	 * lets a test later pause, destroy or recreate the activity.
	 */
	private static ActivityController<ValmeBexActivity> build(Intent intent) {
		return Robolectric.buildActivity(ValmeBexActivity.class, intent).setup();
	}

	private static MainActivity start(Intent intent) {
		// ValmeBexActivity is returned as a MainActivity, so the tests can reach geoDisplayImpl
		// and the menu helpers.
		return build(intent).get();
	}

	private static MainActivity start() {
		return start(new Intent(Intent.ACTION_MAIN));
	}

	/** A small drawing: a triangle, its circumcircle and a function graph. */
	private static void draw(Construction c) {
		Point a = ShapeFactory.createPointFromGeo(new PointD(-2, -1));
		Point b = ShapeFactory.createPointFromGeo(new PointD(3, 0));
		Point p = ShapeFactory.createPointFromGeo(new PointD(1, 2.5));
		c.addObjects(a, b, p, ShapeFactory.createCircleThroughThreePoints(a, b, p),
				ShapeFactory.createTermFunction("x^2/4"));
	}

	/**
	 * Collecting the names into a set drops both order and duplicates. The comparisons only check
	 * which names exist.
	 */
	private static Set<String> names(Construction c) {
		Set<String> names = new HashSet<String>();
		for (Object o : c.getObjects()) {
			names.add(((MapFeature) o).getName());
		}
		return names;
	}

	private static File writeFile(String name, byte[] content) throws IOException {
		// Writes into the app cache directory, so the file can then be handed over as a file: URI.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		OutputStream out = new FileOutputStream(file);
		out.write(content);
		out.close();
		return file;
	}

	private static byte[] gzip(String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(bytes);
		// The text is UTF-8 encoded and gzip-wrapped, so only a complete, valid XML text makes the
		// file loadable.
		out.write(text.getBytes("UTF-8"));
		out.close();
		return bytes.toByteArray();
	}

	private static Intent view(File file) {
		return new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
	}

	/** One object of each of the 17 types of the file format. */
	private static void drawEveryType(Construction c) {
		// The point q on the graph is added before the midpoint m is built from it, and the
		// remaining types follow in one batch. The round-trip test counts 17 distinct type names
		// among all these objects.
		Point a = ShapeFactory.createPointFromGeo(new PointD(-2, -1));
		Point b = ShapeFactory.createPointFromGeo(new PointD(3, 0));
		Point p = ShapeFactory.createPointFromGeo(new PointD(1, 2.5));
		FunctionGraph f = ShapeFactory.createTermFunction("x^2/4");
		Circle k = ShapeFactory.createCircleThroughThreePoints(a, b, p);
		Line line = ShapeFactory.createPerpendicularBisector(a, b);
		c.addObjects(a, b, p, f, k, line);
		Point q = ShapeFactory.createPointOnGraph(f, 1, 0.25);
		c.addObjects(q);
		Point m = ShapeFactory.createMidpoint(q, p);
		Slider slider = new Slider();
		slider.setAdapter(new SteppedRange(0, 5, 0.5, false));
		slider.setPosition(60, 60);
		CheckBoxFeature box = new CheckBoxFeature();
		box.setAdapter(new ToggleControl("visibility", false, "circle", new ArrayList(Arrays.asList(k))));
		box.setPosition(60, 130);
		c.addObjects(m, slider, box, ShapeFactory.createSegment(a, p), ShapeFactory.createRay(b, p),
				ShapeFactory.createEllipse(a, b, p), ShapeFactory.createIntegralArea(f, a, b),
				ShapeFactory.createLocusCurve(m, q, ShapeFactory.createConstantValue(-2),
						ShapeFactory.createConstantValue(2)),
				ShapeFactory.createPolygon(a, b, p), ShapeFactory.createPolyline(p, a, b),
				ShapeFactory.createSlopeTriangle(line), ShapeFactory.createText(new PointD(-3, 3), "Text"),
				ShapeFactory.createVector(b, a), ShapeFactory.createTriplePointAngle(a, p, b));
	}

	@Test
	public void roundTripKeepsObjectsNamesDefinitionsAndViewport() throws Exception {
		Construction c = start().geoDisplayImpl;
		drawEveryType(c);
		c.getViewport().setOrigin(120, 80);
		c.getViewport().setScale(40, 25);
		String xml = c.toXml(false);
		Set<String> before = names(c);
		Set<String> types = new HashSet<String>();
		for (Object o : c.getObjects()) {
			types.add(TypeRegistry.objectTypeName((MapFeature) o));
		}
		// This guards the fixture: if drawEveryType stopped covering every type, the round trip
		// would test less without failing.
		assertEquals(17, types.size());

		// Reloading the construction's own XML under a new name has to give back the same names,
		// the same object XML and the same viewport.
		c.loadFrom(xml, "again");
		assertEquals(before, names(c));
		String again = c.toXml(false);
		// The text from the first <object onward is compared, so the header part is left out. The
		// viewport values are checked one by one below, to a tolerance of 1e-9.
		assertEquals(xml.substring(xml.indexOf("<object")), again.substring(again.indexOf("<object")));
		assertEquals(120, c.getViewport().getXOrigin(), 1e-9);
		assertEquals(80, c.getViewport().getYOrigin(), 1e-9);
		assertEquals(40, c.getViewport().getXScale(), 1e-9);
		assertEquals(25, c.getViewport().getYScale(), 1e-9);
		assertEquals("again", c.getConstructionName());
	}

	@Test
	public void damagedFileShowsFileAccessExceptionAndTheAppGoesOn() throws Exception {
		Construction c = start().geoDisplayImpl;
		draw(c);
		String xml = c.toXml(false);
		// Only the first half of the XML is gzipped. The gzip layer stays valid, but the project
		// inside is cut off, so the failure happens while the project is read.
		File damaged = writeFile("damaged.fgeo", gzip(xml.substring(0, xml.length() / 2)));
		MainActivity activity = start(view(damaged));

		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertEquals(activity.getString(ResourceIds.fileAccessException), message.getText().toString());
		// The error dialog must leave the activity running. What it shows must match the object
		// names of a plain fresh start.
		assertFalse(activity.isFinishing());
		assertEquals(names(start().geoDisplayImpl), names(activity.geoDisplayImpl));
	}

	@Test
	public void opensProjectHandedAsViewIntent() throws Exception {
		Construction c = start().geoDisplayImpl;
		draw(c);
		// The construction name comes from the file name without .fgeo, here "Triangle".
		File file = writeFile("Triangle.fgeo", gzip(c.toXml(false)));
		Set<String> drawn = names(c);

		Construction opened = start(view(file)).geoDisplayImpl;
		assertEquals("Triangle", opened.getConstructionName());
		assertEquals(drawn, names(opened));
	}

	@Test
	public void aViewStartAfterLeavingShowsTheHandedFileAndARecreateKeepsTheEdits() throws Exception {
		Construction gamma = start().geoDisplayImpl;
		gamma.addObjects(ShapeFactory.createPointFromGeo(new PointD(4, -1)));
		File file = writeFile("gamma.fgeo", gzip(gamma.toXml(false)));
		ActivityController<ValmeBexActivity> left = build(new Intent(Intent.ACTION_MAIN));
		draw(((MainActivity) left.get()).geoDisplayImpl);
		// The drawing made on this activity is put aside through pause, stop and destroy. The VIEW
		// start that follows must show the handed file and not this drawing.
		left.pause().stop().destroy();

		ActivityController<ValmeBexActivity> opened = build(view(file));
		Construction c = ((MainActivity) opened.get()).geoDisplayImpl;
		assertEquals("gamma", c.getConstructionName());
		assertEquals(names(gamma), names(c));
		c.addObjects(ShapeFactory.createPointFromGeo(new PointD(2, 2)));
		Set<String> edited = names(c);
		// recreate() must keep the name "gamma" and the extra point added after opening, and must
		// not reload the file as it was on disk.
		Construction again = ((MainActivity) opened.recreate().get()).geoDisplayImpl;
		assertEquals("gamma", again.getConstructionName());
		assertEquals(edited, names(again));
	}

	@Test
	public void savesUnderTypedName() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Both storage permissions are granted first, so that saving to external storage can go
		// ahead under Robolectric.
		Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		MainActivity activity = start();
		draw(activity.geoDisplayImpl);
		MenuItem save = activity.getMenu().findItem(ViewIds.menuSaveProject);
		// The title field is reached by expanding the save item's action view. Choosing the finish
		// item then saves under the typed text plus .fgeo.
		MenuItemCompat.expandActionView(save);
		activity.getProjectTitle().setText("My triangle");
		activity.onOptionsItemSelected(activity.getMenu().findItem(ViewIds.menuSaveProjectFinish));

		assertTrue(FileStorage.existsExternal(app, "My triangle.fgeo"));
		assertTrue(Arrays.asList(FileStorage.listFiles(app)).contains("My triangle.fgeo"));
		assertEquals("My triangle", activity.geoDisplayImpl.getConstructionName());
		Construction opened = start(new Intent(Intent.ACTION_VIEW, FileStorage.getFileUri(app, "My triangle.fgeo"))).geoDisplayImpl;
		assertEquals(names(activity.geoDisplayImpl), names(opened));
	}

	@Test
	public void pauseAndResumeBringBackDrawingAndName() throws Exception {
		ActivityController<ValmeBexActivity> first = build(new Intent(Intent.ACTION_MAIN));
		Construction c = ((MainActivity) first.get()).geoDisplayImpl;
		draw(c);
		c.setConstructionName("Kept");
		String xml = c.toXml(false);
		// A full pause, stop and destroy followed by a plain start must give back exactly the same
		// XML, header included, and the name "Kept".
		first.pause().stop().destroy();

		Construction again = start().geoDisplayImpl;
		assertEquals("Kept", again.getConstructionName());
		assertEquals(xml, again.toXml(false));
	}

	@Test
	public void examplesInstallOnFirstStartAndOpen() throws Exception {
		MainActivity activity = start();
		int[] titles = {ResourceIds.exampleCurvature, ResourceIds.exampleFrequencies,
				ResourceIds.exampleLocus, ResourceIds.exampleSinusCurve, ResourceIds.exampleOutercircle};
		List<String> files = Arrays.asList(FileStorage.listFiles(activity));
		for (int title : titles) {
			String name = activity.getString(title) + ".fgeo";
			assertTrue(name, files.contains(name));
			byte[] preview = ProjectReader.readPreviewImage(new GZIPInputStream(FileStorage.openInputStream(activity, name)));
			// Bytes 1 to 3 of a PNG file read "PNG" in ASCII, so this checks that the stored
			// preview is a PNG image.
			assertEquals("PNG", new String(preview, 1, 3, "US-ASCII"));
			Construction opened = start(new Intent(Intent.ACTION_VIEW, FileStorage.getFileUri(activity, name))).geoDisplayImpl;
			assertEquals(activity.getString(title), opened.getConstructionName());
			// More than two objects shows that each example's content loaded, and not just an
			// empty construction.
			assertTrue(name, opened.getObjects().size() > 2);
		}
	}
}
