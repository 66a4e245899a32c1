/*
 * Asks ShapeFactory for both intersection candidates, index 0 and index 1, of circles, lines,
 * segments and a semicircle built from fixed points, and reads their positions. A candidate that
 * lies off either object, past a segment's end or on the missing half of an arc, must come back
 * invalid. Valid candidates are compared with the exact crossings in either order, because the
 * tests do not rely on which index gets which point. Before each test, setUp installs an
 * AndroidViewRenderer on a Robolectric activity as the Construction platform, so that shapes can
 * be created.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The intersection points that the intersection tool creates (IntersectionPoint), for circles,
 * lines, segments and arcs: a point off either object becomes invalid.
 */
@RunWith(RobolectricTestRunner.class)
public class IntersectionPointTest {
	/**
	 * Absolute tolerance per coordinate when a computed crossing is compared with its exact value.
	 */
	private static final double EPS = 1e-9;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Runs before each test, so the platform is in place before any shape below is created.
		Construction.setPlatform(new AndroidViewRenderer(activity, null));
	}

	private static Point at(double x, double y) {
		return ShapeFactory.createPointFromGeo(new PointD(x, y));
	}

	private static PointD[] cuts(GeometryFeature a, GeometryFeature b) {
		// Two separate intersection objects for the same pair of shapes, one for candidate 0 and
		// one for candidate 1.
		return new PointD[] { ShapeFactory.createIntersectionPoint(a, b, 0, PointD.ZERO).getPosition(),
				ShapeFactory.createIntersectionPoint(a, b, 1, PointD.ZERO).getPosition() };
	}

	private static boolean near(PointD p, double x, double y) {
		return Math.abs(p.x - x) < EPS && Math.abs(p.y - y) < EPS;
	}

	/** The two candidates are the two given points, in either order. */
	private static void assertCuts(PointD[] cuts, double x0, double y0, double x1, double y1) {
		// The message shows both candidates, so a failure reports what was actually computed.
		assertTrue(cuts[0] + ", " + cuts[1], near(cuts[0], x0, y0) && near(cuts[1], x1, y1)
				|| near(cuts[0], x1, y1) && near(cuts[1], x0, y0));
	}

	@Test
	public void circlesLinesAndSegments() {
		Circle c = ShapeFactory.createTwoPointCircle(at(0, 0), at(5, 0));
		// The circle about (0, 0) through (5, 0) and the circle about (8, 0) through (3, 0) both
		// have radius 5. Subtracting x²+y²=25 from (x−8)²+y²=25 gives x = 4, and then y = ±3.
		assertCuts(cuts(c, ShapeFactory.createTwoPointCircle(at(8, 0), at(3, 0))), 4, 3, 4, -3);
		// The line y = 3 meets x² + 9 = 25 at x = ±4.
		assertCuts(cuts(c, ShapeFactory.createLine(at(-10, 3), at(10, 3))), 4, 3, -4, 3);
		// The segment from (0, 3) reaches only the right one.
		PointD[] segment = cuts(c, ShapeFactory.createSegment(at(0, 3), at(10, 3)));
		// Exactly one candidate is invalid: (−4, 3) lies left of the segment's start at x = 0.
		assertTrue(segment[0].isInvalid() != segment[1].isInvalid());
		PointD hit = segment[0].isInvalid() ? segment[1] : segment[0];
		assertEquals(4, hit.x, EPS);
		assertEquals(3, hit.y, EPS);
	}

	@Test
	public void arcsKeepOnlyTheirOwnPoints() {
		// The semicircle on (-5, 0)-(5, 0) is the lower half of the circle of radius 5.
		Circle lower = ShapeFactory.createSecantCircle(at(-5, 0), at(5, 0));
		PointD[] above = cuts(lower, ShapeFactory.createLine(at(-10, 3), at(10, 3)));
		// The line y = 3 crosses only the missing upper half, so both candidates are invalid.
		assertTrue(above[0].isInvalid() && above[1].isInvalid());
		// The line y = −3 lies on the kept lower half, so both (4, −3) and (−4, −3) stay valid.
		assertCuts(cuts(lower, ShapeFactory.createLine(at(-10, -3), at(10, -3))), 4, -3, -4, -3);
	}
}
