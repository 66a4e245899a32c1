/*
 * Drives the main screen's canvas through the helpers inherited from CanvasTaps: choose picks a
 * tool by id, tap and drag act at world positions, all returns the objects of a type, which the
 * tests index oldest first, and assertAt checks a position. The tests pick a tool from a toolbar
 * group popup, move, pinch and turn objects with one and two fingers, and zoom a single axis. They
 * also draw with the pen and the freehand tool and snap new points onto objects. twoFingers, world
 * and arc turn world or screen coordinates into the touch sequences these tests send.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The toolbar and the tools that act on presses and moves rather than taps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class CanvasToolsTest extends CanvasTaps {

	/**
	 * Searches the view tree depth-first, children in index order, and returns the first ListView
	 * found, the view itself included. It returns null when the tree holds none, and it is used to
	 * reach the list inside the group popup's decor view.
	 */
	static ListView findList(View v) {
		if (v instanceof ListView)
			return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void choosingAToolFromAGroupPopupActivatesItAndShowsItsIcon() {
		ToolList tools = view.getGeoToolManager();
		ListView bar = (ListView) activity.findViewById(ViewIds.toolbar);
		// The toolbar has 12 slots, and slot 2 holds the lines group. Its visible tool is checked
		// before the click so that the order check at the end starts from a known state.
		assertEquals(12, bar.getAdapter().getCount());
		int lines = 2;
		assertEquals(ResourceIds.lines, tools.getVisibleTool(lines).getToolId());
		// Clicking the slot through a freshly built item view opens the group's popup as a dialog,
		// fetched as the latest one shown.
		bar.performItemClick(bar.getAdapter().getView(lines, null, bar), lines, lines);
		Dialog popup = ShadowDialog.getLatestDialog();
		ListView list = findList(popup.getWindow().getDecorView());
		ToolItem segment = tools.getToolByNameId(ResourceIds.segment);
		// the popup lists the group's tools in their order; the segment comes first
		assertSame(segment, list.getAdapter().getItem(0));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Choosing the popup's first entry makes the segment the construction's active tool and
		// announces its name in a toast. It also becomes slot 2's visible tool, so the slot's
		// order now equals the segment's.
		assertSame(segment.getAction(), construction.getTool());
		assertEquals(segment.getAction().getToolName(), ShadowToast.getTextOfLatestToast());
		assertEquals(segment.getOrder(), tools.getVisibleTool(lines).getOrder());
	}

	@Test
	public void theMoveToolDragsAFreePoint() {
		// The point made at (1, -3) is the only point, so index 0 is the one dragged; the drag
		// passes (2, -2.5) and the point must end where the finger stops.
		choose(ResourceIds.point);
		tap(1, -3);
		choose(ResourceIds.toolMove);
		drag(1, -3, 2, -2.5, 3, -2);
		assertAt(3, -2, all(Point.class).get(0));
	}

	@Test
	public void theMoveToolKeepsASquareFromAFileASquare() throws Exception {
		// Four free corners of a 2 by 2 square from (1, -4) to (3, -2), listed counterclockwise.
		Point[] c = { ShapeFactory.createPointAt(1, -4), ShapeFactory.createPointAt(3, -4),
				ShapeFactory.createPointAt(3, -2), ShapeFactory.createPointAt(1, -2) };
		// Each corner is linked to its two neighbours: for i = 0 the previous is c[3] and the next
		// c[1]; the + 3 keeps the index from going negative.
		for (int i = 0; i < 4; i++)
			ShapeFactory.refreshPointTriple(c[i], c[(i + 3) % 4], c[(i + 1) % 4]);
		construction.addObjects(c);
		// the same corners saved as the corners of a square
		construction.loadFrom(construction.toXml(false).replace("CornerPointOfRectangle", "CornerPointOfSquare"), "square");
		choose(ResourceIds.toolMove);
		// The drag grabs corner (1, -4) and stops at (1.4, -3.8). The corner keeps the finger's y
		// of -3.8 and takes x 1.2, the point at that height on the diagonal through the fixed
		// opposite corner (3, -2), since 3 - 1.2 = -2 - (-3.8) = 1.8.
		drag(1, -4, 1.2, -3.9, 1.4, -3.8);
		List<MapFeature> corners = all(Point.class);
		// the dragged corner goes along its side onto the diagonal: a square of side 1.8
		assertAt(1.2, -3.8, corners.get(0));
		// The neighbours follow: (3, -4) rises to y -3.8, (1, -2) moves left to x 1.2, and the
		// opposite corner stays put.
		assertAt(3, -3.8, corners.get(1));
		assertAt(3, -2, corners.get(2));
		assertAt(1.2, -2, corners.get(3));
	}

	/** Two fingers at world positions, both pressed at the first step (the first held until the long press if hold) and lifted at the last. */
	private void twoFingers(boolean hold, double[][] steps) {
		// Each row of steps is {x1, y1, x2, y2} in world units and is turned into screen pixels
		// through the viewport as it is at the time of the call.
		CoordinateSystem vp = construction.getViewport();
		float[][] s = new float[steps.length][4];
		for (int i = 0; i < steps.length; i++)
			for (int j = 0; j < 4; j += 2) {
				s[i][j] = (float) vp.xToScreen(steps[i][j]);
				s[i][j + 1] = (float) vp.yToScreen(steps[i][j + 1]);
			}
		// Pointer index 1 shifted into the action's index bits (ACTION_POINTER_INDEX_SHIFT is 8)
		// gives 256, so the pointer-down and pointer-up below are for the second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		MainScreenTest.touch(view, MotionEvent.ACTION_DOWN, s[0][0], s[0][1]);
		// Running the main looper for a second lets the long-press timeout of the single held
		// finger pass before the second finger arrives.
		if (hold)
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		MainScreenTest.twoFingers(view, MotionEvent.ACTION_POINTER_DOWN | second, s[0][0], s[0][1], s[0][2], s[0][3]);
		// A move is sent for every step, the first included, so the second finger's first move
		// repeats its down position. The last step's positions are used for both lifts.
		for (float[] f : s)
			MainScreenTest.twoFingers(view, MotionEvent.ACTION_MOVE, f[0], f[1], f[2], f[3]);
		float[] f = s[s.length - 1];
		// The second finger lifts before the first, the reverse of the order they went down.
		MainScreenTest.twoFingers(view, MotionEvent.ACTION_POINTER_UP | second, f[0], f[1], f[2], f[3]);
		MainScreenTest.touch(view, MotionEvent.ACTION_UP, f[0], f[1]);
	}

	@Test
	public void theMoveToolDragsPinchesAndTurnsASegment() {
		choose(ResourceIds.segment);
		tap(1, -4);
		tap(3, -4);
		choose(ResourceIds.toolMove);
		// The taps make the segment and its two end points. The drag grabs the segment at its
		// midpoint (2, -4) and ends at (4, -2), moving both ends by (2, 2).
		drag(2, -4, 3, -3, 4, -2);
		List<MapFeature> ends = all(Point.class);
		assertAt(3, -2, ends.get(0));
		assertAt(5, -2, ends.get(1));

		// The scaling starts once the fingers are 5 apart and ends at 8: the segment grows by 1.6 about its midpoint.
		twoFingers(false, new double[][] { { 3.5, -2, 3.5, -6 }, { 3.5, -1.5, 3.5, -6.5 }, { 3.5, -1, 3.5, -7 }, { 3.5, 0, 3.5, -8 } });
		// The fingers are 4, 5, 6 and 8 apart. Measured from the step at 5, the factor is 8 / 5 =
		// 1.6, so the length 2 becomes 3.2 about the midpoint (4, -2), giving ends at x 2.4 and
		// 5.6.
		assertAt(2.4, -2, ends.get(0));
		assertAt(5.6, -2, ends.get(1));

		// Turning the second finger by 30 degrees counterclockwise about the first turns the segment with it.
		double[][] turn = new double[7][];
		// Seven rows turn the second finger from 0 to 30 degrees in 5-degree steps, on a circle of
		// radius 2 about the fixed first finger at the segment's midpoint (4, -2).
		for (int i = 0; i < turn.length; i++) {
			double r = Math.toRadians(5 * i);
			turn[i] = new double[] { 4, -2, 4 + 2 * Math.cos(r), -2 + 2 * Math.sin(r) };
		}
		twoFingers(false, turn);
		// The half-length 1.6 turned by 30 degrees gives the offset (1.6 cos 30, 1.6 sin 30) =
		// (0.8 sqrt 3, 0.8) from the midpoint.
		assertAt(4 - 0.8 * Math.sqrt(3), -2.8, ends.get(0));
		assertAt(4 + 0.8 * Math.sqrt(3), -1.2, ends.get(1));
	}

	@Test
	public void holdingAnAxisAndPinchingZoomsThatAxisAlone() {
		choose(ResourceIds.toolMove);
		CoordinateSystem vp = construction.getViewport();
		// The same vp is read again after the gesture, so the test relies on the gesture changing
		// this viewport in place.
		double xScale = vp.getXScale(), yScale = vp.getYScale();
		// held on the y axis until the long press, then spread along it from 4 to 8 apart
		twoFingers(true, new double[][] { { 0, -2, 0, -6 }, { 0, -1.5, 0, -6.5 }, { 0, -1, 0, -7 }, { 0, 0, 0, -8 } });
		// The x scale must not move at all. The y scale grows by 8 / 5 = 1.6, the same factor as
		// the segment pinch rather than 8 / 4, and the tolerance is relative to the starting
		// scale.
		assertEquals(xScale, vp.getXScale(), 1e-9);
		assertEquals(1.6 * yScale, vp.getYScale(), 1e-3 * yScale);
	}

	@Test
	public void thePenDrawsAPolylineOfTheStroke() {
		choose(ResourceIds.toolPen);
		// Five points at alternating heights make one zigzag stroke, which the pen keeps as a
		// single Polyline.
		drag(1, -3, 2, -2, 3, -3, 4, -2, 5, -3);
		assertEquals(1, all(Polyline.class).size());
	}

	@Test
	public void aStraightFreehandStrokeBecomesASegment() {
		choose(ResourceIds.toolFreehandmode);
		// Five collinear points at y -2 become one Segment and its two end points, nothing more.
		drag(1, -2, 2, -2, 3, -2, 4, -2, 5, -2);
		assertEquals(1, all(Segment.class).size());
		assertEquals(2, all(Point.class).size());
	}

	/** Screen positions (pixels) turned into the world positions that drag and tap take. */
	double[] world(double... sxy) {
		CoordinateSystem vp = construction.getViewport();
		double[] w = new double[sxy.length];
		// Values are read in x, y pairs, so an input of odd length fails on its last index.
		for (int i = 0; i < sxy.length; i += 2) {
			w[i] = vp.screenToX(sxy[i]);
			w[i + 1] = vp.screenToY(sxy[i + 1]);
		}
		return w;
	}

	/** Points on a circle of centre (cx, cy) and radius r in screen pixels, from angle a0 to a1 in steps. */
	double[] arc(double cx, double cy, double r, double a0, double a1, int steps) {
		// The arc has steps + 1 points with both ends included, so a 0 to 360 arc ends where it
		// began. steps must be positive, or every angle is NaN.
		double[] sxy = new double[2 * steps + 2];
		for (int i = 0; i <= steps; i++) {
			// Angles are in screen space, where y grows downward, so increasing angles run
			// clockwise on screen.
			double a = Math.toRadians(a0 + (a1 - a0) * i / steps);
			sxy[2 * i] = cx + r * Math.cos(a);
			sxy[2 * i + 1] = cy + r * Math.sin(a);
		}
		return world(sxy);
	}

	MapFeature last(Class type) {
		List<MapFeature> found = all(type);
		// Takes the last object that all returns for the type; an empty list makes get(-1) throw.
		return found.get(found.size() - 1);
	}

	@Test
	public void freehandStrokesAreRecognisedAsShapes() {
		choose(ResourceIds.toolFreehandmode);
		// k is 20 times Construction.scale in screen pixels. Each shape is laid out in multiples
		// of k at its own fraction of the view's width and height, apart from the others.
		double w = view.getWidth(), h = view.getHeight(), k = 20 * Construction.scale;
		// a closed round stroke: a circle about a new centre
		drag(arc(0.2 * w, 0.3 * h, 6 * k, 0, 360, 24));
		assertEquals(1, all(Circle.class).size());
		assertTrue(last(Circle.class).getAdapter() instanceof CircleRadiusValue);
		// a closed stroke with four right corners and unequal sides: a rectangle of four free points
		double x = 0.4 * w, y = 0.15 * h;
		// A 12k by 6k outline with a point every 3k. Its four corners plus the circle's new centre
		// make 5 points.
		drag(world(x, y, x + 3 * k, y, x + 6 * k, y, x + 9 * k, y, x + 12 * k, y, x + 12 * k, y + 3 * k,
				x + 12 * k, y + 6 * k, x + 9 * k, y + 6 * k, x + 6 * k, y + 6 * k, x + 3 * k, y + 6 * k, x, y + 6 * k,
				x, y + 3 * k, x, y));
		assertEquals(1, all(Polygon.class).size());
		assertEquals(5, all(Point.class).size());
		// the same with equal sides: a square, whose last two corners follow the first two
		x = 0.7 * w;
		// An 8k square with a point every 4k. Its four corners bring the count to 9, the last of
		// them at index 8.
		drag(world(x, y, x + 4 * k, y, x + 8 * k, y, x + 8 * k, y + 4 * k, x + 8 * k, y + 8 * k, x + 4 * k, y + 8 * k,
				x, y + 8 * k, x, y + 4 * k, x, y));
		assertEquals(2, all(Polygon.class).size());
		List<MapFeature> points = all(Point.class);
		assertEquals(9, points.size());
		assertTrue(points.get(8).getAdapter() instanceof PointRotatedFromStart);
		// a closed stroke with three corners: a polygon of three points
		x = 0.1 * w;
		y = 0.6 * h;
		// Corners (x, y), (x + 12k, y) and (x + 6k, y + 8k) with points between them; three more
		// corners make 12.
		drag(world(x, y, x + 4 * k, y, x + 8 * k, y, x + 12 * k, y, x + 9 * k, y + 4 * k, x + 6 * k, y + 8 * k,
				x + 3 * k, y + 4 * k, x, y));
		assertEquals(3, all(Polygon.class).size());
		assertEquals(12, all(Point.class).size());
		// an open round stroke over two points: the semicircle on them
		double cx = 0.45 * w, cy = 0.7 * h, r = 5 * k;
		// Two taps place points at the ends of the horizontal diameter. The stroke from -15 to 195
		// degrees runs 14 steps of 15 degrees, past both of them.
		double[] a = world(cx + r, cy, cx - r, cy);
		tap(a[0], a[1]);
		tap(a[2], a[3]);
		drag(arc(cx, cy, r, -15, 195, 14));
		assertEquals(2, all(Circle.class).size());
		assertTrue(last(Circle.class).getAdapter() instanceof SemicircleThroughTwoPoints);
		// an open round stroke over three points: the arc through them
		cx = 0.75 * w;
		// Three taps at both ends of the diameter and at the point below the centre on screen. The
		// stroke from -30 to 210 degrees in 16 steps of 15 degrees covers all three.
		a = world(cx + r, cy, cx, cy + r, cx - r, cy);
		tap(a[0], a[1]);
		tap(a[2], a[3]);
		tap(a[4], a[5]);
		drag(arc(cx, cy, r, -30, 210, 16));
		assertEquals(3, all(Circle.class).size());
		assertTrue(last(Circle.class).getAdapter() instanceof ArcBetweenPoints);
		// a straight stroke from the left border to the right one: a line
		int n = (int) ((w - k) / (2 * k));
		double[] sxy = new double[2 * n + 2];
		for (int i = 0; i <= n; i++) {
			sxy[2 * i] = k / 2 + (w - k) * i / n;
			sxy[2 * i + 1] = 0.5 * h;
		}
		// Lines already present are counted first, so exactly one new Line and no Segment is
		// expected.
		int axes = all(Line.class).size();
		drag(world(sxy));
		assertEquals(axes + 1, all(Line.class).size());
		assertEquals(0, all(Segment.class).size());
	}

	@Test
	public void openFreehandStrokesKeepEveryCorner() {
		choose(ResourceIds.toolFreehandmode);
		double w = view.getWidth(), h = view.getHeight(), k = 20 * Construction.scale;
		// an open zigzag of three sides: a polygon of its four corners, the end point included
		double x = 0.1 * w, y = 0.15 * h;
		// The corners are (x, y), (x + 8k, y), (x, y + 8k) and (x + 8k, y + 8k), and each side is
		// traced through a middle point. The open end counts as a corner, giving 4 points.
		drag(world(x, y, x + 4 * k, y, x + 8 * k, y, x + 4 * k, y + 4 * k, x, y + 8 * k, x + 4 * k, y + 8 * k,
				x + 8 * k, y + 8 * k));
		assertEquals(1, all(Polygon.class).size());
		assertEquals(4, all(Point.class).size());
		// an open stroke that turns at its second-to-last point: a polygon of three corners, no circle
		x = 0.5 * w;
		// Three points along the top, then one jump of 5k down. The turn is at the second-to-last
		// point, and the corners (x, y), (x + 9k, y) and (x + 9k, y + 5k) bring the points from 4
		// to 7.
		drag(world(x, y, x + 3 * k, y, x + 6 * k, y, x + 9 * k, y, x + 9 * k, y + 5 * k));
		assertEquals(0, all(Circle.class).size());
		assertEquals(2, all(Polygon.class).size());
		assertEquals(7, all(Point.class).size());
		// The last corner, index 6, must lie at the stroke's end, converted through the same
		// viewport as the stroke.
		double[] end = world(x + 9 * k, y + 5 * k);
		assertAt(end[0], end[1], all(Point.class).get(6));
	}

	@Test
	public void thePointToolSnapsToAnIntersectionAndOntoAnObject() {
		// Two segments cross at (3, -4): a horizontal one from (1, -4) to (5, -4) and a vertical
		// one from (3, -2) to (3, -6). Their end points are points 0 to 3.
		choose(ResourceIds.segment);
		tap(1, -4);
		tap(5, -4);
		tap(3, -2);
		tap(3, -6);
		choose(ResourceIds.point);
		// A tap on the crossing snaps to an IntersectionPoint (index 4). A tap at (2, -4), on the
		// horizontal segment alone, gives a point bound to it (index 5).
		tap(3, -4);
		tap(2, -4);
		List<MapFeature> points = all(Point.class);
		assertAt(3, -4, points.get(4));
		assertTrue(points.get(4).getAdapter() instanceof IntersectionPoint);
		assertTrue(points.get(5).getAdapter() instanceof GraphOffsetPoint);
	}
}
