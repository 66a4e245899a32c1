/*
 * Creates two points and a segment joining them, then reads the pro screen's expandable object
 * list, which has one group per object type with that type's objects as children. Clicking a child
 * row must make that object the construction's top object.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pro object list beside the drawing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class ObjectListTest extends ProScreenTaps {

	@Test
	public void theListGroupsObjectsByTypeAndATapSelectsOne() {
		choose(ResourceIds.point);
		tap(1, 1);
		tap(3, 1);
		choose(ResourceIds.segment);
		// The segment taps reuse the existing points, so the list holds 2 points and 1 segment.
		tap(1, 1);
		tap(3, 1);
		ExpandableListView list = (ExpandableListView) activity.findViewById(ViewIds.objectList);
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		assertEquals(2, groups.getGroupCount());
		// The test does not rely on the group order; it finds the point group by comparing group 0
		// with the formatted point label.
		int points = construction.formatLabel(ResourceIds.point).equals(groups.getGroup(0)) ? 0 : 1;
		assertEquals(2, groups.getChildrenCount(points));
		assertEquals(1, groups.getChildrenCount(1 - points));
		list.expandGroup(points);
		// Flat positions count group headers and the children of expanded groups only, so the
		// group is expanded first to give child 1 a row.
		int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(points, 1));
		list.performItemClick(groups.getChildView(points, 1, false, null, list), row, 0);
		// Child 1 of the point group is the second point in the order of all(Point.class).
		assertSame(all(Point.class).get(1), construction.getTopObject());
	}
}
