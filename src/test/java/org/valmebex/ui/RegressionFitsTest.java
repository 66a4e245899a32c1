/*
 * Tests regression graphs on points that a given model fits exactly, so the expected values can be
 * worked out by hand to a tolerance of 1e-9. Points are built from flat x, y pairs and added to
 * the construction. The regression graph is added and repainted, and its UnivariateFunction is
 * then checked at new arguments.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The regressions the regression dialog draws, each on points it fits exactly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class RegressionFitsTest extends CanvasTaps {

	private Point[] points(double... xy) {
		// The values are read in pairs. With an odd count, integer division drops the last x
		// without a y.
		Point[] points = new Point[xy.length / 2];
		for (int i = 0; i < points.length; i++)
			points[i] = ShapeFactory.createPointAt(xy[2 * i], xy[2 * i + 1]);
		construction.addObjects(points);
		return points;
	}

	private UnivariateFunction drawn(FunctionGraph graph) {
		construction.addObjectAndRepaint(graph);
		return graph.getFunction();
	}

	@Test
	public void powerRegressionFitsBTimesXToTheA() {
		UnivariateFunction f = drawn(ShapeFactory.createPowerRegression(points(1, 2, 2, 8, 3, 18)));
		// The points (1, 2), (2, 8) and (3, 18) lie on 2x^2, so at 4 it gives 32 and at 0.5 it
		// gives 0.5.
		assertEquals(32, f.value(4), 1e-9);
		assertEquals(0.5, f.value(0.5), 1e-9);
	}

	@Test
	public void exponentialRegressionFitsATimesEToTheBx() {
		UnivariateFunction f = drawn(ShapeFactory.createExponentialRegression(points(0, 3, 1, 3 * Math.E, 2, 3 * Math.E * Math.E)));
		// The points lie on 3e^x, so x = 3 gives 3e^3 and x = -1 gives 3/e.
		assertEquals(3 * Math.exp(3), f.value(3), 1e-9);
		assertEquals(3 / Math.E, f.value(-1), 1e-9);
	}

	@Test
	public void aLoadedPolynomialThroughTheOriginFollowsItsPointsWhenTheyPart() throws Exception {
		// a file's polynomial through the origin and two points, which start at one place
		Point[] points = { ShapeFactory.createPointFromGeo(new PointD(1, 2)), ShapeFactory.createPointFromGeo(new PointD(1, 2)) };
		construction.addObjects(points);
		construction.addObjects(ShapeFactory.createSpline(points));
		// The spline's definition name is swapped in the XML before it is loaded back, so the
		// graph comes from the file under the other definition.
		construction.loadFrom(construction.toXml(false).replace("NaturalCubicSplineInterpolationOfPoints",
				"PolygonDefinedByPoints"), "fit");
		FunctionGraph graph = (FunctionGraph) all(FunctionGraph.class).get(0);
		assertEquals(2, graph.getFunction().value(3), 1e-9);
		choose(ResourceIds.toolMove);
		drag(1, 2, 1.5, 1, 2, 0);
		// 4x - 2x^2 through (1, 2) and (2, 0)
		assertEquals(2, graph.getFunction().value(1), 1e-3);
		// Solving a + b = 2 and 2a + 4b = 0 gives a = 4 and b = -2. Then f(3) = 12 - 18 = -6. The
		// tolerance is 1e-3 after a drag.
		assertEquals(-6, graph.getFunction().value(3), 1e-3);
	}

	@Test
	public void termRegressionFitsTheCombinationOfTheTerms() {
		UnivariateFunction f = drawn(ShapeFactory.createTermRegression(points(0, 1, 1, 2, 2, 5, 3, 10),
				new String[] { "1", "x^2" }));
		// The points lie on 1 + x^2, so the fit of the terms "1" and "x^2" gives 1 + 16 = 17 at x
		// = 4.
		assertEquals(17, f.value(4), 1e-9);
	}
}
