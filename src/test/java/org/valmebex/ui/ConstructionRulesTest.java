/*
 * Builds small constructions on the main screen's construction and checks that dependents follow
 * their inputs. The cases are moving a point, writing an input value, stepping an animation,
 * removing and restoring with redo, undoing, and hit-testing a slope triangle after the view
 * moves. build adds two free points (0, 0) and (4, 2), their midpoint and the segment between
 * them, in that order, so the segment is the last thing added.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The dependency rules of construction objects, on the main screen's construction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class ConstructionRulesTest extends CanvasTaps {

	Point a, b, mid;
	Segment ab;

	/** Two free points, their midpoint and the segment between them. */
	void build() {
		a = ShapeFactory.createPointFromGeo(new PointD(0, 0));
		b = ShapeFactory.createPointFromGeo(new PointD(4, 2));
		construction.addObjectAndRepaint(a);
		construction.addObjectAndRepaint(b);
		mid = ShapeFactory.createMidpoint(a, b);
		construction.addObjectAndRepaint(mid);
		ab = ShapeFactory.createSegment(a, b);
		construction.addObjectAndRepaint(ab);
	}

	@Test
	public void aDependentFollowsItsInputWhenThatMoves() {
		build();
		assertAt(2, 1, mid);
		// With a at (2, 4) and b at (4, 2), the midpoint is (3, 3) and the length is sqrt(2^2 +
		// 2^2).
		a.setPosition(2, 4);
		// no repaint in between: moving the input marks its dependents stale
		assertAt(3, 3, mid);
		assertEquals(Math.hypot(2, 2), ab.getValue(), 1e-9);
		// The dependency runs one way only: the midpoint depends on a, and a does not depend on
		// the midpoint.
		assertTrue(mid.getAdapter().hasDependency(a.getAdapter()));
		assertFalse(a.getAdapter().hasDependency(mid.getAdapter()));
	}

	@Test
	public void anEditedInputValueIsWrittenBackAndItsDependentsFollow() {
		build();
		// Setting a's x argument to the constant 2 and repainting puts a at (2, 0), so its
		// midpoint with (4, 2) is (3, 1).
		construction.getEvents().applyArgument(a, "x", ShapeFactory.createConstantValue(2));
		construction.repaint();
		assertAt(2, 0, a);
		assertAt(3, 1, mid);
	}

	@Test
	public void anAnimationStepMovesAPointAlongItsGraph() {
		build();
		// (2, 1) lies on the segment's line y = x / 2. One animation step of 30 must report a
		// move, increase x and keep the point on that line.
		Point p = ShapeFactory.createPointOnGraph(ab, 2, 1);
		construction.addObjectAndRepaint(p);
		assertTrue(p.isAnimatable());
		assertTrue(p.advanceAnimation(30));
		PointD moved = p.getPosition();
		assertTrue(moved.x > 2.001);
		assertEquals(moved.x / 2, moved.y, 1e-9);
	}

	@Test
	public void deletingAnObjectTakesItsDependentsAndRedoBringsThemBack() {
		build();
		// The call removes a together with mid and ab, which need it, and leaves b; redo must then
		// restore all four.
		construction.insertObjectAndRepaint(a);
		assertFalse(construction.getObjects().contains(a));
		assertFalse(construction.getObjects().contains(mid));
		assertFalse(construction.getObjects().contains(ab));
		assertTrue(construction.getObjects().contains(b));
		assertTrue(construction.redo());
		assertTrue(construction.getObjects().containsAll(java.util.Arrays.asList(a, b, mid, ab)));
		// Moving b to (0, 2) while a is at (0, 0) puts the midpoint at (0, 1), which shows the
		// restored objects are linked again.
		b.setPosition(0, 2);
		assertAt(0, 1, mid);
	}

	@Test
	public void undoRemovesTheLastConstructionOnly() {
		build();
		// The segment was added last, so one undo removes it and nothing built before it.
		assertTrue(construction.undo());
		assertFalse(construction.getObjects().contains(ab));
		assertTrue(construction.getObjects().containsAll(java.util.Arrays.asList(a, b, mid)));
	}

	@Test
	public void aSlopeTriangleIsHitBesideItsEdgesAndNotFarOffWhereverTheViewIs() {
		choose(ResourceIds.join);
		tap(1, -4);
		tap(3, -3);
		choose(ResourceIds.slope);
		tap(2, -3.5);
		// the triangle (1, -4), (2, -4), (2, -3.5)
		CoordinateSystem vp = construction.getViewport();
		// (2.05, -3.8) lies 0.05 right of the vertical edge x = 2, which runs from y -4 to -3.5,
		// and must still hit the triangle.
		assertNotNull(construction.findObject(vp.xToScreen(2.05), vp.yToScreen(-3.8), Slope.class));
		// Shifting the origin moves every screen position, so positions are converted through vp
		// again afterwards. (5.9, -4) lies on the line of the bottom edge but far past its end,
		// and must not hit.
		vp.setOrigin(-300, vp.getYOrigin());
		assertNull(construction.findObject(vp.xToScreen(5.9), vp.yToScreen(-4), Slope.class));
	}
}
