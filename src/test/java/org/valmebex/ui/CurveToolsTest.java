package org.valmebex.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.annotation.Config;

/**
 * The arc, sector, circle, conic and curve tools, tapped on the main screen: the object lies on
 * the expected point and, for the arcs, not on the rest of its circle. The points tapped lie on
 * the circle around (4, -3) with radius 2, or on the ellipse around (4, -3) with half axes 3 and 2.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class CurveToolsTest extends CanvasTaps {
	private static final double R = Math.sqrt(2);

	@Parameters(name = "{0}")
	public static Collection<Object[]> tools() {
		return Arrays.asList(new Object[][] {
			// tool, tool id, taps (x, y pairs), type expected, a point on it, a point of its circle off it
			{ "arc through 3 points", ResourceIds2.toolCircleArc3Points, new double[] { 6, -3, 4, -1, 2, -3 },
				Circle.class, new double[] { 4 - R, -3 + R }, new double[] { 4, -5 } },
			{ "arc: start, centre, end", ResourceIds2.toolCircleArcCenter, new double[] { 6, -3, 4, -3, 4, -1 },
				Circle.class, new double[] { 4 + R, -3 + R }, new double[] { 4 - R, -3 - R } },
			{ "semicircle", ResourceIds2.toolCircleSemiCircle, new double[] { 2, -3, 6, -3 },
				Circle.class, new double[] { 4, -5 }, new double[] { 4, -1 } },
			{ "sector through 3 points", ResourceIds2.toolCircleSector3Points, new double[] { 6, -3, 4, -1, 2, -3 },
				Circle.class, new double[] { 4, -2 }, new double[] { 4, -5 } },
			{ "sector: start, centre, end", ResourceIds2.toolCircleSectorCenter, new double[] { 6, -3, 4, -3, 4, -1 },
				Circle.class, new double[] { 5, -2 }, new double[] { 4 - R, -3 - R } },
			{ "circle through 3 points", ResourceIds2.toolCircle3Points, new double[] { 6, -3, 4, -1, 2, -3 },
				Circle.class, new double[] { 4, -5 }, null },
			{ "conic through 5 points", ResourceIds2.toolConic5Points,
				new double[] { 7, -3, 1, -3, 4, -1, 4, -5, 5.8, -1.4 }, Polygon.class, new double[] { 2.2, -4.6 }, null },
			// Foci (1, -3) and (7, -3), through the vertex (6, -3): (x-4)^2/4 - (y+3)^2/5 = 1.
			{ "hyperbola", ResourceIds2.hyperbola, new double[] { 1, -3, 7, -3, 6, -3 },
				Polygon.class, new double[] { 4 + 2 * R, -3 + Math.sqrt(5) }, null },
			{ "cubic spline curve", ResourceIds2.toolCubicSplineCurve, new double[] { 1, -5, 3, -2, 5, -5, 1, -5 },
				LinePair.class, new double[] { 3, -2 }, null },
		});
	}

	private final int toolId;
	private final double[] taps;
	private final Class type;
	private final double[] at;
	private final double[] off;

	public CurveToolsTest(String name, int toolId, double[] taps, Class type, double[] at, double[] off) {
		this.toolId = toolId;
		this.taps = taps;
		this.type = type;
		this.at = at;
		this.off = off;
	}

	@Test
	public void constructs() {
		choose(toolId);
		for (int i = 0; i < taps.length; i += 2)
			tap(taps[i], taps[i + 1]);
		CoordinateSystem vp = construction.getViewport();
		assertTrue(type.getSimpleName() + " at " + at[0] + ", " + at[1],
				construction.findObject(vp.xToScreen(at[0]), vp.yToScreen(at[1]), type) != null);
		if (off != null)
			assertNull(type.getSimpleName() + " off " + off[0] + ", " + off[1],
					construction.findObject(vp.xToScreen(off[0]), vp.yToScreen(off[1]), type));
	}
}
