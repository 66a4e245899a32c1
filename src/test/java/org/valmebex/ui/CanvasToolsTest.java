package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The toolbar and the tools that act on presses and moves rather than taps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class CanvasToolsTest extends CanvasTaps {

	static ListView findList(View v) {
		if (v instanceof ListView)
			return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void choosingAToolFromAGroupPopupActivatesItAndShowsItsIcon() {
		ToolList tools = view.getGeoToolManager();
		ListView bar = (ListView) activity.findViewById(ViewIds.toolbar);
		assertEquals(12, bar.getAdapter().getCount());
		int lines = 2;
		assertEquals(ResourceIds2.lines, tools.getVisibleTool(lines).getToolId());
		bar.performItemClick(bar.getAdapter().getView(lines, null, bar), lines, lines);
		Dialog popup = ShadowDialog.getLatestDialog();
		ListView list = findList(popup.getWindow().getDecorView());
		ToolItem segment = tools.getToolForIndex(ResourceIds2.segment);
		// the popup lists the group's tools in their order; the segment comes first
		assertSame(segment, list.getAdapter().getItem(0));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertSame(segment.getAction(), construction.getTool());
		assertEquals(segment.getAction().getToolName(), ShadowToast.getTextOfLatestToast());
		assertEquals(segment.getOrder(), tools.getVisibleTool(lines).getOrder());
	}

	@Test
	public void theMoveToolDragsAFreePoint() {
		choose(ResourceIds2.point);
		tap(1, -3);
		choose(ResourceIds2.toolMove);
		drag(1, -3, 2, -2.5, 3, -2);
		assertAt(3, -2, all(Point.class).get(0));
	}

	@Test
	public void thePenDrawsAPolylineOfTheStroke() {
		choose(ResourceIds2.toolPen);
		drag(1, -3, 2, -2, 3, -3, 4, -2, 5, -3);
		assertEquals(1, all(Polyline.class).size());
	}

	@Test
	public void aStraightFreehandStrokeBecomesASegment() {
		choose(ResourceIds2.toolFreehandmode);
		drag(1, -2, 2, -2, 3, -2, 4, -2, 5, -2);
		assertEquals(1, all(Segment.class).size());
		assertEquals(2, all(Point.class).size());
	}

	@Test
	public void thePointToolSnapsToAnIntersectionAndOntoAnObject() {
		choose(ResourceIds2.segment);
		tap(1, -4);
		tap(5, -4);
		tap(3, -2);
		tap(3, -6);
		choose(ResourceIds2.point);
		tap(3, -4);
		tap(2, -4);
		List<MapFeature> points = all(Point.class);
		assertAt(3, -4, points.get(4));
		assertTrue(points.get(4).getAdapter() instanceof IntersectionPoint);
		assertTrue(points.get(5).getAdapter() instanceof GraphOffsetPoint);
	}
}
