/*
 * Runs one parameterised test per tool row: the row's taps are replayed on the main screen, then
 * findObject must find an object of the expected type at a given world point. When an off point is
 * given, it must find none there. Rows that need other objects first use NaN markers in the tap
 * list to switch tools or to type a number into the dialog a tool shows.
 */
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
 * The point, line, angle, arc, sector, circle, conic and curve tools, tapped on the main screen: the object lies on
 * the expected point and, for the arcs, not on the rest of its circle. The points tapped lie on
 * the circle around (4, -3) with radius 2, or on the ellipse around (4, -3) with half axes 3 and 2.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class CurveToolsTest extends CanvasTaps {
	/**
	 * With R = sqrt 2, the points (4 ± R, -3 ± R) lie on the radius-2 circle about (4, -3), at 45
	 * degrees to the axes.
	 */
	private static final double R = Math.sqrt(2);
	/** In the taps: NaN, then a tool id chooses that tool (to build the objects tapped next); NaN, a small number enters it in the dialog shown and confirms it. */
	private static final double NaN = Double.NaN;

	/**
	 * The {0} pattern names each row after its first column in the test report; the constructor
	 * drops that column.
	 */
	@Parameters(name = "{0}")
	public static Collection<Object[]> tools() {
		// Some worked rows. The hyperbola has c = 3 and a = 2, so b^2 = 5, and x - 4 = 2R gives (y
		// + 3)^2 = 5. The tangent from (4, 1), 4 from the centre, touches at (4 + sqrt 3, -2) and
		// is checked 1.25 times as far along. Inversion takes (5, -3), 1 from the centre, to 4 / 1
		// = 4 from it. The ellipse with c = 2 and b = 2 has a^2 = 8, so the tangent from (10, -4)
		// touches where 6(x - 4) / 8 = 1, at x = 16/3.
		return Arrays.asList(new Object[][] {
			// tool, tool id, taps (x, y pairs), type expected, a point on it, a point of its circle off it
			{ "arc through 3 points", ResourceIds.toolCircleArc3Points, new double[] { 6, -3, 4, -1, 2, -3 },
				Circle.class, new double[] { 4 - R, -3 + R }, new double[] { 4, -5 } },
			{ "arc: start, centre, end", ResourceIds.toolCircleArcCenter, new double[] { 6, -3, 4, -3, 4, -1 },
				Circle.class, new double[] { 4 + R, -3 + R }, new double[] { 4 - R, -3 - R } },
			{ "semicircle", ResourceIds.toolCircleSemiCircle, new double[] { 2, -3, 6, -3 },
				Circle.class, new double[] { 4, -5 }, new double[] { 4, -1 } },
			{ "sector through 3 points", ResourceIds.toolCircleSector3Points, new double[] { 6, -3, 4, -1, 2, -3 },
				Circle.class, new double[] { 4, -2 }, new double[] { 4, -5 } },
			{ "sector: start, centre, end", ResourceIds.toolCircleSectorCenter, new double[] { 6, -3, 4, -3, 4, -1 },
				Circle.class, new double[] { 5, -2 }, new double[] { 4 - R, -3 - R } },
			{ "circle through 3 points", ResourceIds.toolCircle3Points, new double[] { 6, -3, 4, -1, 2, -3 },
				Circle.class, new double[] { 4, -5 }, null },
			{ "conic through 5 points", ResourceIds.toolConic5Points,
				new double[] { 7, -3, 1, -3, 4, -1, 4, -5, 5.8, -1.4 }, Conic.class, new double[] { 2.2, -4.6 }, null },
			// Foci (1, -3) and (7, -3), through the vertex (6, -3): (x-4)^2/4 - (y+3)^2/5 = 1.
			{ "hyperbola", ResourceIds.hyperbola, new double[] { 1, -3, 7, -3, 6, -3 },
				Conic.class, new double[] { 4 + 2 * R, -3 + Math.sqrt(5) }, null },
			{ "cubic spline curve", ResourceIds.toolCubicSplineCurve, new double[] { 1, -5, 3, -2, 5, -5, 1, -5 },
				Curve.class, new double[] { 3, -2 }, null },
			// radius from the first two points, centre the third
			{ "compasses", ResourceIds.toolCompasses, new double[] { 1, -5, 3, -5, 4, -3 },
				Circle.class, new double[] { 6, -3 }, null },
			// focus (4, -2), directrix y = -4: (x-4)^2 = 4(y+3)
			{ "parabola", ResourceIds.parabola, new double[] { NaN, ResourceIds.join, 1, -4, 7, -4,
				NaN, ResourceIds.parabola, 4, -2, 5, -4 }, Conic.class, new double[] { 6, -2 }, null },
			{ "mirror at line", ResourceIds.toolMirrorAtLine, new double[] { NaN, ResourceIds.join, 1, -4, 7, -4,
				NaN, ResourceIds.toolMirrorAtLine, 2, -5, 5, -4 }, Point.class, new double[] { 2, -3 }, null },
			// (5, -3) inverted at the circle around (4, -3) with radius 2
			{ "mirror at circle", ResourceIds.toolMirrorAtCircle, new double[] { NaN, ResourceIds.circle, 4, -3, 6, -3,
				NaN, ResourceIds.toolMirrorAtCircle, 5, -3, 4, -1 }, Point.class, new double[] { 8, -3 }, null },
			// from (4, 1) to the circle around (4, -3) with radius 2: touching at (4 + sqrt 3, -2)
			{ "tangents point-circle", ResourceIds.toolTangents, new double[] { NaN, ResourceIds.circle, 4, -3, 6, -3,
				NaN, ResourceIds.toolTangents, 4, 1, 2, -3 }, Line.class,
				new double[] { 4 + 1.25 * Math.sqrt(3), 1 - 3.75 }, null },
			// from (10, -4) on the axis of the ellipse with foci (2, -4), (6, -4) through (4, -2):
			// touching at (16/3, -4 + sqrt(28)/3), so through their midpoint
			{ "tangents point-ellipse on its axis", ResourceIds.toolTangents, new double[] { NaN, ResourceIds.ellipse,
				2, -4, 6, -4, 4, -2, NaN, ResourceIds.toolTangents, 10, -4, 4, -6 }, Line.class,
				new double[] { 23 / 3.0, -4 + Math.sqrt(28) / 6 }, null },
			{ "intersection line-circle", ResourceIds.toolIntersection, new double[] { NaN, ResourceIds.circle,
				4, -3, 4, -1, NaN, ResourceIds.join, 1, -4, 2, -4, NaN, ResourceIds.toolIntersection, 4, -5, 7, -4 },
				Point.class, new double[] { 4 + Math.sqrt(3), -4 }, null },
			{ "angle bisector", ResourceIds.toolAngleBisector, new double[] { 6, -3, 4, -3, 4, -1 },
				Line.class, new double[] { 5, -2 }, null },
			{ "perpendicular bisector", ResourceIds.toolPerpendicularBisector, new double[] { 2, -3, 6, -3 },
				Line.class, new double[] { 4, -1 }, null },
			// 3 segment lengths along the segment from (2, -4) to (3, -4)
			{ "offset point", ResourceIds.toolOffsetPoint, new double[] { NaN, ResourceIds.segment, 2, -4, 3, -4,
				NaN, ResourceIds.toolOffsetPoint, 2.5, -4, NaN, 3 }, Point.class, new double[] { 5, -4 }, null },
			{ "ray", ResourceIds.strahl, new double[] { 1, -4, 2, -4 },
				Ray.class, new double[] { 6, -4 }, new double[] { 0, -4 } },
			{ "parallel line", ResourceIds.toolParallelLine, new double[] { NaN, ResourceIds.join, 1, -4, 2, -4,
				NaN, ResourceIds.toolParallelLine, 3, -2, 5, -4 }, Line.class, new double[] { 6, -2 }, null },
			{ "perpendicular line", ResourceIds.toolPerpendicularLine, new double[] { NaN, ResourceIds.join, 1, -4, 2, -4,
				NaN, ResourceIds.toolPerpendicularLine, 3, -2, 5, -4 }, Line.class, new double[] { 3, -1 }, null },
			// ended by the first point again: open, so nothing from the last point back to the first
			{ "polyline", ResourceIds.polyline, new double[] { 1, -4, 3, -2, 5, -4, 1, -4 },
				Polyline.class, new double[] { 4, -3 }, new double[] { 3, -4 } },
			{ "regression line", ResourceIds.toolRegressionLine, new double[] { 1, -4, 3, -3, 5, -2, 1, -4 },
				Line.class, new double[] { 7, -1 }, null },
			{ "angle", ResourceIds.angle, new double[] { 6, -3, 4, -3, 4, -1 },
				AngleMarker.class, new double[] { 4.2, -2.8 }, new double[] { 3.8, -3.2 } },
			{ "fixed angle", ResourceIds.toolAngleFixed, new double[] { 6, -3, 4, -3, NaN, 90 },
				Point.class, new double[] { 4, -1 }, new double[] { 4, -5 } },
			// the slope 1/2 of the line through (1, -4) and (3, -3), drawn over one unit from its first point
			{ "slope", ResourceIds.slope, new double[] { NaN, ResourceIds.join, 1, -4, 3, -3,
				NaN, ResourceIds.slope, 2, -3.5 }, Slope.class, new double[] { 1.8, -3.9 }, null },
			// two corners, then 4 corners entered in the dialog: the square over (2, -4), (4, -4)
			{ "regular polygon", ResourceIds.toolRegularPolygon, new double[] { 2, -4, 4, -4, NaN, 4 },
				Polygon.class, new double[] { 3, -2 }, new double[] { 3, -6 } },
		});
	}

	/**
	 * The tool chosen before the taps. Rows with NaN markers switch to other tools and back to
	 * this one later.
	 */
	private final int toolId;
	/**
	 * x, y pairs in world units, or a NaN marker in the x place with a tool id or a dialog number
	 * in the y place.
	 */
	private final double[] taps;
	/**
	 * The class passed to findObject, so only objects of this type count at the point.
	 */
	private final Class type;
	/**
	 * The world point the built object must pass through or cover. For example, (4, -1) for the
	 * 90-degree fixed angle, which turns (6, -3) counterclockwise about (4, -3).
	 */
	private final double[] at;
	/**
	 * A world point that must not be hit, or null to skip that check. The fixed angle's (4, -5)
	 * rules out a clockwise turn. The polyline's (3, -4), midway along the side from (5, -4) to
	 * (1, -4), shows the polyline stays open.
	 */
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
		// Pairs are read two at a time. After a NaN, a value above 1000 is taken as a tool id and
		// anything else is typed into the dialog, cut to an int. This relies on every tool id
		// being above 1000 and every entered number being at most 1000.
		for (int i = 0; i < taps.length; i += 2)
			if (!Double.isNaN(taps[i]))
				tap(taps[i], taps[i + 1]);
			else if (taps[i + 1] > 1000)
				choose((int) taps[i + 1]);
			else
				enter(String.valueOf((int) taps[i + 1]));
		// The viewport is read after all the taps, so world points are converted with the view as
		// it ended up.
		CoordinateSystem vp = construction.getViewport();
		assertTrue(type.getSimpleName() + " at " + at[0] + ", " + at[1],
				construction.findObject(vp.xToScreen(at[0]), vp.yToScreen(at[1]), type) != null);
		// Rows with a null off point check only the positive hit.
		if (off != null)
			assertNull(type.getSimpleName() + " off " + off[0] + ", " + off[1],
					construction.findObject(vp.xToScreen(off[0]), vp.yToScreen(off[1]), type));
	}
}
