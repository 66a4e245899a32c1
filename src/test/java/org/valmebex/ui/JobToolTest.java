/*
 * Drives tools through CanvasTaps: choose picks a tool by resource id, tap clicks at construction
 * coordinates, and all(...) counts the objects of a type. The tests check three input rules. A tap
 * on an existing point is reused as input. A tap that does not match the kind of the next input
 * adds nothing. An array input, here the polygon's vertex list, is closed by tapping its first
 * element again.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * JobTool's input matching, driven by taps on the canvas of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class JobToolTest extends CanvasTaps {

	@Test
	public void tappingAnExistingPointReusesIt() {
		choose(ResourceIds.segment);
		tap(1, -3);
		tap(3, -2);
		tap(1, -3);
		tap(4, -1);
		// Four taps with (1, −3) given twice give only three points, and that point is the shared
		// end of both segments.
		assertEquals(3, all(Point.class).size());
		assertEquals(2, all(Segment.class).size());
	}

	@Test
	public void aTapOfTheWrongTypeIsIgnored() {
		choose(ResourceIds.join);
		tap(1, -4);
		tap(5, -4);
		// The join through (1, −4) and (5, −4) is the line y = −4, which serves as the mirror.
		choose(ResourceIds.toolMirrorAtLine);
		tap(2, -2);
		int count = construction.getObjects().size();
		// the second input is a line: a tap on the point, or on empty space, adds nothing
		tap(2, -2);
		tap(4, -1);
		assertEquals(count, construction.getObjects().size());
		// Tapping the line at (3, −4) completes the input and mirrors (2, −2) across y = −4 to (2,
		// −6), adding exactly one object.
		tap(3, -4);
		assertEquals(count + 1, construction.getObjects().size());
		assertAt(2, -6, all(Point.class).get(all(Point.class).size() - 1));
	}

	@Test
	public void anArrayInputEndsWhenItsFirstElementIsTappedAgain() {
		choose(ResourceIds.polygon);
		tap(1, -4);
		tap(5, -4);
		tap(5, -1);
		assertEquals(0, all(Polygon.class).size());
		tap(1, -4);
		assertEquals(1, all(Polygon.class).size());
		// The closing tap reuses the first vertex, so three taps at distinct places give three
		// points and one triangle.
		assertEquals(3, all(Point.class).size());
		// the next tap starts a new polygon instead of extending this one
		tap(7, -2);
		assertEquals(1, all(Polygon.class).size());
	}
}
