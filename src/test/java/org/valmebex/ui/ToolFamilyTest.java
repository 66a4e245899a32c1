/*
 * Runs one parameterized test per tool family. Each row gives a tool id, the world taps that build
 * an object and a point the result must pass through. The constructor stores each row, and
 * constructs taps the pairs in order before looking for an object of the expected type at that
 * point through the viewport.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.annotation.Config;

/**
 * One tool of each family, chosen and tapped on the main screen: the object it constructs lies
 * where expected.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class ToolFamilyTest extends CanvasTaps {

	/**
	 * The family text names each run, and the constructor uses it for nothing else.
	 */
	@Parameters(name = "{0}")
	public static Collection<Object[]> tools() {
		return Arrays.asList(new Object[][] {
			// family, tool id, taps (x, y pairs), type expected, a point on it
			{ "point", ResourceIds.point, new double[] { 1, -3 }, Point.class, new double[] { 1, -3 } },
			{ "center", ResourceIds.toolCenterPoint, new double[] { 1, -4, 5, -2 }, Point.class, new double[] { 3, -3 } },
			{ "line", ResourceIds.join, new double[] { 1, -4, 2, -3 }, Line.class, new double[] { 4, -1 } },
			{ "segment", ResourceIds.segment, new double[] { 1, -4, 5, -4 }, Segment.class, new double[] { 3, -4 } },
			{ "vector", ResourceIds.vector, new double[] { 1, -4, 3, -2 }, ArrowHead.class, new double[] { 2, -3 } },
			{ "mirror", ResourceIds.toolMirrorAtPoint, new double[] { 1, -4, 2, -3 }, Point.class, new double[] { 3, -2 } },
			{ "circle", ResourceIds.circle, new double[] { 2, -3, 5, -3 }, Circle.class, new double[] { 2, -6 } },
			{ "polygon", ResourceIds.polygon, new double[] { 1, -4, 5, -4, 5, -1, 1, -4 }, Polygon.class, new double[] { 3, -4 } },
			{ "ellipse", ResourceIds.ellipse, new double[] { 1, -3, 7, -3, 4, 1 }, Conic.class, new double[] { 9, -3 } },
		});
	}

	private final int toolId;
	private final double[] taps;
	private final Class type;
	private final double[] at;

	public ToolFamilyTest(String family, int toolId, double[] taps, Class type, double[] at) {
		this.toolId = toolId;
		this.taps = taps;
		this.type = type;
		this.at = at;
	}

	@Test
	public void constructs() {
		choose(toolId);
		// taps must hold whole x, y pairs. An odd length would index past the end on the last
		// step.
		for (int i = 0; i < taps.length; i += 2)
			tap(taps[i], taps[i + 1]);
		CoordinateSystem vp = construction.getViewport();
		assertTrue(type.getSimpleName() + " at " + at[0] + ", " + at[1],
				construction.findObject(vp.xToScreen(at[0]), vp.yToScreen(at[1]), type) != null);
	}
}
