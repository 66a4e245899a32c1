/*
 * Checks the analysis tools of the main screen by the function each produces. A graph is drawn
 * with the function tool, a tool is chosen and applied by taps at world coordinates on the graph,
 * and the newest FunctionGraph's function is sampled with assertValues. last always reads the
 * graph added most recently, so every helper returns what the latest tool produced. The curve
 * tools are checked instead by hit-testing screen positions converted from world coordinates
 * through the viewport.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The analysis tools of the main screen: each draws the function it is for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class FunctionToolsTest extends CanvasTaps {

	/**
	 * Newest graph by its order in the construction; an empty list throws.
	 */
	private UnivariateFunction last() {
		List<MapFeature> graphs = all(FunctionGraph.class);
		return ((FunctionGraph) graphs.get(graphs.size() - 1)).getFunction();
	}

	private UnivariateFunction graph(String term) {
		choose(ResourceIds.function);
		enter(term);
		return last();
	}

	/** Draws f, then applies the tool to it by a tap on the graph at x. */
	private UnivariateFunction applied(int tool, String term, double x) {
		UnivariateFunction f = graph(term);
		choose(tool);
		// The tap lands at (x, f(x)), on the graph itself.
		tap(x, f.value(x));
		return last();
	}

	/**
	 * xy holds x, y pairs; each f(x) must be within 1e-4 of its y, and an odd length throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static void assertValues(UnivariateFunction f, double... xy) {
		for (int i = 0; i < xy.length; i += 2)
			assertEquals("f(" + xy[i] + ")", xy[i + 1], f.value(xy[i]), 1e-4);
	}

	@Test
	public void theFunctionToolDrawsATermAndRefusesABadOne() {
		// For x^2-1: f(-2) = 3 and f(0.5) = -0.75.
		assertValues(graph("x^2-1"), -2, 3, 0.5, -0.75);
		choose(ResourceIds.function);
		enter("(1+");
		assertEquals(construction.formatLabel(ResourceIds.incorrectTermFormat),
				((TextView) shown().findViewById(android.R.id.message)).getText().toString());
		// The refused term adds no second graph.
		assertEquals(1, all(FunctionGraph.class).size());
	}

	@Test
	public void theDerivativeToolDrawsTheDerivative() {
		// The derivative 3x^2 gives 12 at 2 and 3 at -1.
		assertValues(applied(ResourceIds.toolDerivativeOfFunction, "x^3", 1), 2, 12, -1, 3);
	}

	@Test
	public void theAntiderivativeToolDrawsTheAntiderivative() {
		// x^3/3 gives 9 at 3 and 0 at 0, so the constant is 0.
		assertValues(applied(ResourceIds.toolIntegralOfFunction, "x^2", 1), 3, 9, 0, 0);
	}

	/** Applies the tool to the graph of the imaginary part of a term by a tap on it at x. */
	private UnivariateFunction appliedToImaginaryPart(int tool, String term, double x) {
		construction.addObjectAndRepaint(ShapeFactory.createFormulaLabel(term, true));
		// f is the newest graph once the label has been added.
		UnivariateFunction f = last();
		choose(tool);
		tap(x, f.value(x));
		return last();
	}

	@Test
	public void theDerivativeOfAnImaginaryPartIsThatPartsDerivative() {
		// x^2 is real, so its imaginary part and the derivative of that are 0
		assertValues(appliedToImaginaryPart(ResourceIds.toolDerivativeOfFunction, "x^2", 1), 2, 0, -1, 0);
	}

	@Test
	public void theAntiderivativeOfAnImaginaryPartIsThatPartsAntiderivative() {
		assertValues(appliedToImaginaryPart(ResourceIds.toolIntegralOfFunction, "x^2", 1), 3, 0, -1, 0);
	}

	@Test
	public void theArcLengthToolDrawsTheLengthFromZero() {
		// On y = 2x each unit of x runs sqrt(1 + 4) = sqrt(5) along the curve, signed from 0: 2
		// sqrt(5) at 2 and -sqrt(5) at -1.
		assertValues(applied(ResourceIds.toolArcLengthOfFunction, "2x", 0.5), 2, 2 * Math.sqrt(5), -1, -Math.sqrt(5));
	}

	@Test
	public void theCurvatureToolDrawsTheCurvature() {
		// The curvature 2 / (1 + 4x^2)^1.5 is 2 at 0 and 2 / 5^1.5 at 1.
		assertValues(applied(ResourceIds.toolCurvatureOfFunction, "x^2", 1), 0, 2, 1, 2 / Math.pow(5, 1.5));
	}

	@Test
	public void theTaylorToolDrawsThePolynomialAtThePoint() {
		applied(ResourceIds.toolTaylorSeries, "exp(x)", 0.5);
		// The resulting polynomial gives 1 + 1 + 0.5 = 2.5 at 1 and 1 - 2 + 2 = 1 at -2.
		enter("0", "3");
		// 1 + x + x^2/2
		assertValues(last(), 1, 2.5, -2, 1);
	}

	@Test
	public void thePolynomialToolInterpolatesThePoints() {
		choose(ResourceIds.toolPolynom);
		tap(-0.5, 1.25);
		tap(0, 1);
		tap(0.5, 1.25);
		// The last tap returns to the first point; x^2 + 1 then gives 10 at 3 and 2 at -1.
		tap(-0.5, 1.25);
		// x^2+1
		assertValues(last(), 3, 10, -1, 2);
	}

	@Test
	public void theRegressionToolFitsThePolynomialOfTheDegree() {
		choose(ResourceIds.toolRegressionPolynom);
		tap(-0.5, 0.25);
		tap(0, 0);
		tap(0.5, 0.25);
		tap(1, 1);
		tap(-0.5, 0.25);
		// All four points lie on y = x^2, so the degree-2 fit is exact: 9 at 3 and 1 at -1.
		enter("2");
		// x^2
		assertValues(last(), 3, 9, -1, 1);
	}

	@Test
	public void theSplineToolPassesThroughThePoints() {
		choose(ResourceIds.toolSpline);
		tap(0, 0);
		tap(0.5, 1);
		tap(1, 0);
		tap(0, 0);
		assertValues(last(), 0, 0, 0.5, 1, 1, 0);
	}

	@Test
	public void theDefiniteIntegralToolShadesTheAreaAndShowsItsValue() {
		// below the properties row at the top of the sheet
		graph("x-1");
		choose(ResourceIds.toolDefiniteIntegral);
		// All three taps are on y = x - 1. The integral of x - 1 from -0.5 to 0.5 is (0.125 - 0.5)
		// - (0.125 + 0.5) = -1, and it is kept signed.
		tap(0.25, -0.75);
		tap(-0.5, -1.5);
		tap(0.5, -0.5);
		AreaFeature area = (AreaFeature) all(AreaFeature.class).get(0);
		assertEquals(-1, area.getValue(), 1e-6);
		assertEquals("-1", area.describe(construction, 0));
	}

	@Test
	public void aPointOnAGraphMovesAlongIt() {
		graph("x^2");
		choose(ResourceIds.point);
		tap(1, 1);
		choose(ResourceIds.toolMove);
		// The drag ends at y = 0, below the curve, yet the point stays on y = x^2 at (0.5, 0.25).
		drag(1, 1, 0.8, 0.5, 0.5, 0);
		List<MapFeature> points = all(Point.class);
		assertAt(0.5, 0.25, points.get(points.size() - 1));
	}

	private void assertCurve(boolean on, double x, double y) {
		CoordinateSystem vp = construction.getViewport();
		// Converts the world coordinates to screen ones and expects a Curve hit there exactly when
		// on is true.
		assertEquals("curve at " + x + ", " + y, on,
				construction.findObject(vp.xToScreen(x), vp.yToScreen(y), Curve.class) != null);
	}

	@Test
	public void theParameterCurveToolDrawsTheCurveOfTwoGraphsOverTheRange() {
		graph("x+1");
		graph("x^2-3");
		choose(ResourceIds.parameterCurve);
		tap(0.5, 1.5);
		tap(1, -2);
		// t = 1 gives (2, -2) and t = 1.5 gives (2.5, -0.75); (0, -2) would need t = -1, outside
		// 0..2.
		enter("0", "2");
		// (t + 1, t^2 - 3) for t from 0 to 2
		assertCurve(true, 2, -2);
		assertCurve(true, 2.5, -0.75);
		assertCurve(false, 0, -2);
	}

	@Test
	public void theLocusToolTracesAPointWhileItsDriverRunsAlongAGraph() {
		graph("x/2");
		choose(ResourceIds.point);
		tap(1, 0.5);
		tap(2, -1);
		choose(ResourceIds.toolMirrorAtPoint);
		tap(1, 0.5);
		// Mirroring (1, 0.5) at (2, -1) gives (3, -2.5), the point traced next.
		tap(2, -1);
		choose(ResourceIds.toolLocus);
		tap(3, -2.5);
		tap(1, 0.5);
		enter("0", "2");
		// the driver (t, t/2) mirrored at (2, -1): (4 - t, -2 - t/2) for t from 0 to 2
		assertCurve(true, 3.5, -2.25);
		assertCurve(true, 2.5, -2.75);
		// (5, -1.5) is t = -1, outside the range.
		assertCurve(false, 5, -1.5);
		// The driver is back at its start after the trace.
		assertAt(1, 0.5, all(Point.class).get(0));
	}

	@Test
	public void theCircleOfCurvatureToolFitsTheCircleAtThePoint() {
		graph("x^2-2x+2");
		choose(ResourceIds.point);
		tap(1, 1);
		choose(ResourceIds.toolCircleOfCurvature);
		tap(1, 1);
		// (1.5, 1.25) is on (x - 1)^2 + 1. The circle's centre is (1, 1.5), so (0.5, 1.5) lies on
		// it at distance 0.5, and (1, 2.5) at distance 1 does not.
		tap(1.5, 1.25);
		// at the vertex (1, 1) the radius is 1/2
		CoordinateSystem vp = construction.getViewport();
		assertEquals(1, all(Circle.class).size());
		assertEquals(all(Circle.class).get(0), construction.findObject(vp.xToScreen(0.5), vp.yToScreen(1.5), Circle.class));
		assertEquals(null, construction.findObject(vp.xToScreen(1), vp.yToScreen(2.5), Circle.class));
	}
}
