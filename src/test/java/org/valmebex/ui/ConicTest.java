/*
 * Builds conics with ShapeFactory and checks them against equations worked by hand: the
 * coefficients of a five-point fit, crossings with lines and other conics, and the touching points
 * of tangents from an outside point. Each test first installs a renderer over a bare activity as
 * the Construction platform. Results come back as arrays of PointD whose order is not relied on;
 * has searches them within EPS and skips null entries.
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
 * Conics ("Conic", the Conic feature) as the conic tools build them: the fit through five
 * points, intersections with lines and other conics, and tangents from a point.
 */
@RunWith(RobolectricTestRunner.class)
public class ConicTest {
	/**
	 * The absolute tolerance per coordinate, used by has and by the coefficient checks.
	 */
	private static final double EPS = 1e-6;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Construction.setPlatform(new AndroidViewRenderer(activity, null));
	}

	private static Point at(double x, double y) {
		return ShapeFactory.createPointFromGeo(new PointD(x, y));
	}

	private static boolean has(PointD[] points, double x, double y) {
		for (PointD p : points) {
			// Null entries are skipped, since the intersection arrays leave a slot null when there
			// is no point for it.
			if (p != null && Math.abs(p.x - x) < EPS && Math.abs(p.y - y) < EPS) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void conicThroughFivePoints() {
		// x^2/4 + y^2 = 1
		Conic ellipse = ShapeFactory.createFivePointConic(at(2, 0), at(-2, 0), at(0, 1), at(0, -1),
				at(Math.sqrt(2), Math.sqrt(0.5)));
		// A conic's equation is fixed only up to a factor, so each coefficient is divided by k[2].
		// For x^2/4 + y^2 - 1 this gives 0.25, 0, 1, 0, 0, -1 for k[0] to k[5].
		double[] k = ellipse.getCoefficients();
		assertEquals(0.25, k[0] / k[2], EPS);
		assertEquals(0, k[1] / k[2], EPS);
		assertEquals(0, k[3] / k[2], EPS);
		assertEquals(0, k[4] / k[2], EPS);
		assertEquals(-1, k[5] / k[2], EPS);
		// At x = 1, y^2 = 1 - 1/4, so y = ±sqrt 0.75. Max and min are taken because which sign
		// getFirst and getSecond return is not assumed.
		assertEquals(Math.sqrt(0.75), Math.max(ellipse.getFirst().value(1), ellipse.getSecond().value(1)), EPS);
		assertEquals(-Math.sqrt(0.75), Math.min(ellipse.getFirst().value(1), ellipse.getSecond().value(1)), EPS);
	}

	@Test
	public void intersectionsWithConics() {
		Conic circle = ShapeFactory.createPentagon(new PointD(0, 0), 5);
		// Indices 0 and 1 ask for the two crossings with x^2 + y^2 = 25. On y = 3, x^2 = 16 gives
		// x = ±4.
		PointD[] line = {
				Geometry.intersectPolygonSegment(circle, new PointD(-10, 3), new PointD(10, 3), 0),
				Geometry.intersectPolygonSegment(circle, new PointD(-10, 3), new PointD(10, 3), 1) };
		assertTrue(has(line, 4, 3) && has(line, -4, 3));
		// A slanted line: y = x + 1 meets x^2 + y^2 = 25 at (3, 4) and (-4, -3).
		PointD[] slanted = {
				Geometry.intersectPolygonSegment(circle, new PointD(0, 1), new PointD(1, 2), 0),
				Geometry.intersectPolygonSegment(circle, new PointD(0, 1), new PointD(1, 2), 1) };
		// Both crossings lie outside the stretch from (0, 1) to (1, 2), so the two points are
		// taken as a whole line.
		assertTrue(has(slanted, 3, 4) && has(slanted, -4, -3));

		// Circles of radius 5 about (0, 0) and (8, 0) meet where x = 4, and so y = ±3.
		PointD[] conics = Geometry.intersectPolygons(circle, ShapeFactory.createPentagon(new PointD(8, 0), 5));
		assertTrue(has(conics, 4, 3) && has(conics, 4, -3));
		// Two unit circles touching at (0.0005, 0), just right of the y axis, meet there alone.
		PointD[] touch = Geometry.intersectPolygons(ShapeFactory.createPentagon(new PointD(0.0005, 1), 1),
				ShapeFactory.createPentagon(new PointD(0.0005, -1), 1));
		// The double root at the tangency is reported once, with the second slot left null.
		assertTrue(has(touch, 0.0005, 0) && touch[1] == null);
		// The ellipse x^2/36 + y^2/16 = 1 (foci (±sqrt 20, 0)) meets the circle x^2 + y^2 = 25 where
		// x^2 = 81/5.
		Conic ellipse = ShapeFactory.createEllipse(at(-Math.sqrt(20), 0), at(Math.sqrt(20), 0), at(6, 0));
		PointD[] cross = Geometry.intersectPolygons(circle, ellipse);
		// Substituting y^2 = 25 - x^2 and multiplying by 144 gives 4x^2 + 225 - 9x^2 = 144, so x^2
		// = 81/5.
		double x = Math.sqrt(81.0 / 5), y = Math.sqrt(25 - 81.0 / 5);
		assertTrue(has(cross, x, y) && has(cross, -x, y) && has(cross, x, -y) && has(cross, -x, -y));
		// The parabola y = x^2/4 (focus (0, 1), directrix y = -1) has no y^2 term.
		Conic parabola = ShapeFactory.createParabola(at(0, 1),
				ShapeFactory.createSegment(at(0, -1), at(1, -1)));
		PointD[] cup = Geometry.intersectPolygons(circle, parabola);
		// Putting x^2 = 4y into x^2 + y^2 = 25 gives y^2 + 4y - 25 = 0, so y = sqrt 29 - 2 and x =
		// ±2 sqrt y.
		double py = Math.sqrt(29) - 2, px = 2 * Math.sqrt(py);
		assertTrue(has(cup, px, py) && has(cup, -px, py));
		// The parabola x = y^2/4 has no x^2 term: it meets y = x^2/4 at (0, 0) and (4, 4).
		Conic sideways = ShapeFactory.createParabola(at(1, 0),
				ShapeFactory.createSegment(at(-1, 0), at(-1, 1)));
		PointD[] cups = Geometry.intersectPolygons(parabola, sideways);
		assertTrue(has(cups, 0, 0) && has(cups, 4, 4));
		// The hyperbola xy = 4 has neither: it meets x^2 + y^2 = 25 where x + y = ±sqrt 33, x - y = ±sqrt 17.
		Conic hyperbola = ShapeFactory.createFivePointConic(at(2, 2), at(4, 1), at(1, 4), at(-2, -2), at(-4, -1));
		PointD[] arms = Geometry.intersectPolygons(circle, hyperbola);
		// With xy = 4, (x + y)^2 = 25 + 8 and (x - y)^2 = 25 - 8. Halving the sum and difference
		// of the roots gives u and v, and swapping and negating them gives all four points.
		double u = (Math.sqrt(33) + Math.sqrt(17)) / 2, v = (Math.sqrt(33) - Math.sqrt(17)) / 2;
		assertTrue(has(arms, u, v) && has(arms, v, u) && has(arms, -u, -v) && has(arms, -v, -u));
	}

	@Test
	public void tangentsFromAPointToAConic() {
		Conic circle = ShapeFactory.createPentagon(new PointD(0, 0), 5);
		// The polar of (0, ±10) with respect to x^2 + y^2 = 25 is 10y = ±25, so y = ±2.5 and x =
		// ±sqrt(25 - 6.25).
		double x = Math.sqrt(25 - 6.25);
		// From above and from below: the tangent points lie on the polar line y = ±2.5.
		for (int sign = -1; sign <= 1; sign += 2) {
			CurveFeature[] tangents = ShapeFactory.createConicTangents(at(0, 10 * sign), circle);
			// Each tangent starts at the outside point and ends at its touching point; the two
			// ends are checked in either order.
			PointD[] ends = { tangents[0].getLastPoint(), tangents[1].getLastPoint() };
			assertEquals(0, tangents[0].getFirstPoint().x, EPS);
			assertEquals(10 * sign, tangents[0].getFirstPoint().y, EPS);
			assertTrue("side " + sign, has(ends, x, 2.5 * sign) && has(ends, -x, 2.5 * sign));
		}
	}
}
