/*
 * Checks Geometry's constructions on small cases whose answers can be worked out by hand,
 * comparing coordinates within EPS. A result that does not exist comes back as a PointD whose
 * isInvalid is true rather than as an exception. The intersection calls take an index that picks
 * one of the two solutions. CurveFunction is checked as the two branches of a conic given by six
 * coefficients.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules of Geometry that constructions compute positions with, grouped as the tools use them.
 */
public class GeometryTest {
	private static final double EPS = 1e-9;

	private static PointD p(double x, double y) {
		return new PointD(x, y);
	}

	/**
	 * The messages name the whole point, so a failure shows both coordinates.
	 */
	private static void assertPoint(double x, double y, PointD actual) {
		assertEquals("x of " + actual, x, actual.x, EPS);
		assertEquals("y of " + actual, y, actual.y, EPS);
	}

	@Test
	public void intersectionsOfLinesAndCircles() {
		assertPoint(1, 1, Geometry.lineIntersection(p(0, 0), p(2, 2), p(0, 2), p(2, 0)));
		// Parallel lines give an invalid point.
		assertTrue(Geometry.lineIntersection(p(0, 0), p(1, 0), p(0, 1), p(1, 1)).isInvalid());

		// Centres 8 apart with radii 5 meet at x = 4, y = ±3 (a 3-4-5 triangle); index 0 gives the
		// negative y.
		assertPoint(4, -3, Geometry.intersectCircles(p(0, 0), 5, p(8, 0), 5, 0));
		assertPoint(4, 3, Geometry.intersectCircles(p(0, 0), 5, p(8, 0), 5, 1));
		// Circles too far apart give an invalid point.
		assertTrue(Geometry.intersectCircles(p(0, 0), 1, p(8, 0), 1, 0).isInvalid());

		// y = 3 cuts the radius-5 circle at x = ±4; index 0 gives +4.
		assertPoint(4, 3, Geometry.intersectCircleLine(p(0, 0), 5, p(-10, 3), p(10, 3), 0));
		assertPoint(-4, 3, Geometry.intersectCircleLine(p(0, 0), 5, p(-10, 3), p(10, 3), 1));
		// A vertical line takes its own branch.
		assertPoint(3, 4, Geometry.intersectCircleLine(p(0, 0), 5, p(3, -10), p(3, 10), 0));
		assertPoint(3, -4, Geometry.intersectCircleLine(p(0, 0), 5, p(3, -10), p(3, 10), 1));
	}

	@Test
	public void reflections() {
		// Across y = x, (2, 0) goes to (0, 2).
		assertPoint(0, 2, Geometry.mirrorAcrossLine(p(0, 0), p(1, 1), p(2, 0)));
		// The first point reflected through the second: 2 * (1, 2) - (0, 0).
		assertPoint(2, 4, Geometry.reflectThrough(p(0, 0), p(1, 2)));
		// Inversion in the circle of radius 2: distance 4 becomes 1.
		assertPoint(1, 0, Geometry.invertPoint(p(0, 0), 2, p(4, 0)));
	}

	@Test
	public void tangentsToACircle() {
		// From (5, 0) to the circle of radius 3: its intersections with the circle on the
		// diameter from the point to the centre, as CircleTangentLine builds them.
		PointD middle = Geometry.midpoint(p(5, 0), p(0, 0));
		// Centre (2.5, 0) and radius 2.5; the touch points (1.8, ±2.4) satisfy 1.8^2 + 2.4^2 = 9.
		double r = Geometry.distance(p(5, 0), middle);
		assertPoint(1.8, -2.4, Geometry.intersectCircles(p(0, 0), 3, middle, r, 0));
		assertPoint(1.8, 2.4, Geometry.intersectCircles(p(0, 0), 3, middle, r, 1));
		// On the circle the tangent runs perpendicular to the radius.
		assertPoint(3, 3, Geometry.rotatePoint(p(3, 0), p(0, 0), 90));
	}

	@Test
	public void centresAndAngles() {
		// The right angle at (0, 0) puts the centre at the middle of the hypotenuse from (4, 0) to
		// (0, 2).
		assertPoint(2, 1, Geometry.circumcentre(p(0, 0), p(4, 0), p(0, 2)));
		// The square on the edge from (0, 0) to (1, 0) lies below it, with centre (0.5, -0.5).
		assertPoint(0.5, -0.5, Geometry.polygonCenter(p(0, 0), p(1, 0), 4));
		// Compass bearings, and the clockwise sweep from the third point to the first.
		assertEquals(90, Geometry.angle(p(0, 0), p(1, 0)), EPS);
		assertEquals(270, Geometry.angle(p(0, 1), p(0, 0), p(1, 0)), EPS);
		assertTrue(Geometry.isInside(p(1, 0), p(0, 0), p(0, 1), p(1, 1)));
		assertFalse(Geometry.isInside(p(1, 0), p(0, 0), p(0, 1), p(-1, -1)));
	}

	@Test
	public void polygonAreaAndContainment() {
		// Half of 4 by 3.
		assertEquals(6, Geometry.polygonArea(p(0, 0), p(4, 0), p(4, 3)), EPS);
		PointD[] square = { p(0, 0), p(2, 0), p(2, 2), p(0, 2) };
		assertEquals(4, Geometry.polygonArea(square), EPS);
		assertTrue(Geometry.containsPoint(p(1, 1), square));
		assertFalse(Geometry.containsPoint(p(3, 1), square));
	}

	@Test
	public void conicBranches() {
		// x^2 + y^2 - 25 = 0
		CurveFunction upper = new CurveFunction(true), lower = new CurveFunction(false);
		upper.setCoefficients(1, 0, 1, 0, 0, -25);
		lower.setCoefficients(1, 0, 1, 0, 0, -25);
		assertEquals(4, upper.value(3), EPS);
		assertEquals(-4, lower.value(3), EPS);
		// At x = 6, 36 > 25 leaves no real y, so the result is NaN.
		assertTrue(Double.isNaN(upper.value(6)));
		// x^2 - y = 0 has no y^2 term: one branch is the parabola, the other runs off to infinity.
		CurveFunction a = new CurveFunction(true), b = new CurveFunction(false);
		a.setCoefficients(1, 0, 0, 0, -0.5, 0);
		b.setCoefficients(1, 0, 0, 0, -0.5, 0);
		// Whichever branch is finite is the parabola: 2^2 = 4.
		double finite = Double.isInfinite(a.value(2)) ? b.value(2) : a.value(2);
		assertEquals(4, finite, EPS);
	}
}
