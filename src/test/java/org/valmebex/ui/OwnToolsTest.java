/*
 * Drives the main screen through the CanvasTaps helpers to test the own tool, the attach tool, the
 * check box and the fractal tool. Each test picks a tool by its resource id, taps world positions,
 * answers any dialog with enter and then checks the objects in the construction. The helper at
 * converts a world position to screen coordinates with the current viewport before it asks the
 * construction for an object of the given type, so it looks in the same place a tap would hit.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The own tool (macro), attach point, check box and fractal tools on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class OwnToolsTest extends CanvasTaps {

	private MapFeature at(double x, double y, Class type) {
		CoordinateSystem vp = construction.getViewport();
		return construction.findObject(vp.xToScreen(x), vp.yToScreen(y), type);
	}

	@Test
	public void aNewToolBuildsTheConstructionAgainOnTheTappedPoints() {
		choose(ResourceIds.segment);
		tap(1, -4);
		tap(5, -4);
		choose(ResourceIds.toolCenterPoint);
		tap(1, -4);
		tap(5, -4);
		choose(ResourceIds.toolNewTool);
		tap(1, -4);
		enter("Mid");
		// The tool is found by the name typed into its dialog, and its id must be the shared
		// own-tool id rather than the id of a tool it was built from.
		ToolItem mid = view.getGeoToolManager().findToolByName("Mid");
		assertEquals(ResourceIds.ownTool, mid.getToolId());
		activity.selectTool(mid);
		tap(1, 0);
		tap(5, 2);
		assertEquals(2, all(Segment.class).size());
		// Tapping (1, 0) and (5, 2) builds the segment again with its midpoint at ((1+5)/2,
		// (0+2)/2) = (3, 1). Each build makes three points, so the two builds give six.
		assertNotNull(at(3, 1, Point.class));
		assertEquals(6, all(Point.class).size());
	}

	@Test
	public void anAttachedPointStaysOnItsSegmentWhenAnEndMoves() {
		choose(ResourceIds.point);
		tap(2, -2);
		choose(ResourceIds.segment);
		tap(0, -4);
		tap(4, -4);
		choose(ResourceIds.toolAttachPoint);
		tap(2, -2);
		tap(3, -4);
		Point p = (Point) all(Point.class).get(0);
		// The first point made is the free one at (2, -2). The attach tool pulls it onto the
		// segment at (2, -4), halfway from (0, -4) to (4, -4).
		assertAt(2, -4, p);
		choose(ResourceIds.toolMove);
		drag(4, -4, 4, -2, 4, 0);
		// The point keeps its share of the segment. After the end moves to (4, 0), half of the way
		// from (0, -4) is (2, -2).
		assertAt(2, -2, p);
	}

	@Test
	public void aCheckBoxSwitchesTheVisibilityOfTheChosenObjects() {
		choose(ResourceIds.segment);
		tap(1, -4);
		tap(5, -4);
		MapFeature segment = all(Segment.class).get(0);
		choose(ResourceIds.checkBox);
		tap(3, -4);
		tap(6, -1);
		enter("segment");
		assertEquals(1, all(CheckBoxFeature.class).size());
		// Making the box does not hide anything. Only a tap on the box with the move tool switches
		// visibility, and a second tap switches it back.
		assertTrue(segment.isVisible());
		sheet();
		choose(ResourceIds.toolMove);
		tap(6, -1);
		assertFalse(segment.isVisible());
		tap(6, -1);
		assertTrue(segment.isVisible());
	}

	@Test
	public void aFractalRepeatsTheConstructionOnTheSegmentsItMakes() {
		choose(ResourceIds.segment);
		tap(1, -5);
		tap(3, -5);
		choose(ResourceIds.toolMirrorAtPoint);
		tap(1, -5);
		tap(3, -5);
		choose(ResourceIds.segment);
		tap(3, -5);
		tap(5, -5);
		choose(ResourceIds.toolFractal);
		tap(2, -5);
		enter("2");
		// Each pass mirrors a segment's start at its end and joins a new segment of length 2, so
		// the chain 1..3, 3..5 grows by 5..7 and 7..9. That gives four segments and a point at (9,
		// -5).
		assertEquals(4, all(Segment.class).size());
		assertNotNull(at(9, -5, Point.class));
	}

	@Test
	public void withTheBoxTheFractalShowsOnlyTheSegmentsOfTheLastIteration() {
		// The two circles of radius 2 centred at x = 4 and x = 6 meet at an equilateral apex that
		// lies √3 above the base y = -6.
		double top = -6 + Math.sqrt(3);
		choose(ResourceIds.segment);
		tap(4, -6);
		tap(6, -6);
		choose(ResourceIds.circle);
		tap(4, -6);
		tap(6, -6);
		tap(6, -6);
		tap(4, -6);
		choose(ResourceIds.toolIntersection);
		tap(2, -6);
		tap(8, -6);
		choose(ResourceIds.segment);
		tap(4, -6);
		tap(5, top);
		tap(5, top);
		tap(6, -6);
		choose(ResourceIds.toolFractal);
		tap(5, -6);
		views(shown().getWindow().getDecorView(), CheckBox.class, new ArrayList<CheckBox>()).get(0).setChecked(true);
		enter("2");
		int shown = 0;
		for (MapFeature segment : all(Segment.class))
			shown += segment.isVisible() ? 1 : 0;
		assertEquals(15, all(Segment.class).size());
		// The base and three generations give 1 + 2 + 4 + 8 = 15 segments. With the box checked,
		// only the last generation's eight stay visible.
		assertEquals(8, shown);
	}
}
