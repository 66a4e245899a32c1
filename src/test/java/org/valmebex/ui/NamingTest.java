/*
 * Places two points, then a circle by centre and rim point, all by taps. Each object is then
 * looked up at its screen position and its automatic name is compared. The circle tool's own taps
 * create the third and fourth points.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * New objects get automatic names by kind: points A, B, C, ..., other objects a, b, ...
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class NamingTest extends CanvasTaps {

	private String nameAt(double x, double y, Class type) {
		CoordinateSystem vp = construction.getViewport();
		// The construction coordinates are converted to screen pixels because findObject searches
		// by screen position.
		return construction.findObject(vp.xToScreen(x), vp.yToScreen(y), type).getName();
	}

	@Test
	public void pointsAndCirclesGetNames() {
		choose(ResourceIds.point);
		tap(1, 1);
		tap(3, 1);
		choose(ResourceIds.circle);
		tap(5, 5);
		tap(7, 5);
		assertEquals("A", nameAt(1, 1, Point.class));
		assertEquals("B", nameAt(3, 1, Point.class));
		assertEquals("C", nameAt(5, 5, Point.class));
		assertEquals("D", nameAt(7, 5, Point.class));
		// The circle about (5, 5) through (7, 5) has radius 2, so it passes (5, 7), where it is
		// looked up; it gets the first lowercase name.
		assertEquals("a", nameAt(5, 7, Circle.class));
	}
}
