/*
 * Tests the slider tool and the text tool on the main screen. A slider named a drives a point
 * whose coordinate term uses a, and a text whose bracketed terms are worked out again on each
 * frame. The helper move drags the knob in world coordinates that it converts from screen
 * coordinates. The helper drawnTexts renders one frame onto a bitmap and reads the text draws that
 * Robolectric's ShadowCanvas records.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

/**
 * The slider tool's slider moves what depends on it; the text tool shows live [term] values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class SliderTextToolTest extends CanvasTaps {

	/** Creates slider "a" from 0 to 10 in steps of 1 at the world position (x, y). */
	private Slider slider(double x, double y) {
		choose(ResourceIds.slider);
		tap(x, y);
		// The answers go in as name, step, minimum and maximum, matching the slider's range from 0
		// to 10 in steps of 1.
		enter("a", "1", "0", "10");
		return (Slider) all(Slider.class).get(0);
	}

	/** Drags the slider's knob along its track by the given share of the track. */
	private void move(Slider slider, double share) {
		choose(ResourceIds.slider);
		CoordinateSystem vp = construction.getViewport();
		PointD knob = slider.getKnobPosition();
		// The track is taken as 120 scaled units long. A share of 0.54 from value 0 over 0 to 10
		// gives 5.4, which snaps to 5 with step 1.
		double along = knob.x + share * 120 * Construction.scale;
		// The knob position is in screen units, while drag takes world coordinates, so both ends
		// are converted back through the viewport.
		drag(vp.screenToX(knob.x), vp.screenToY(knob.y), vp.screenToX(along), vp.screenToY(knob.y));
	}

	/** The texts the canvas shows in one frame. */
	private String drawnTexts() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		ShadowCanvas shadow = Shadows.shadowOf(canvas);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++)
			text.append(shadow.getDrawnTextEvent(i).text).append('|');
		return text.toString();
	}

	@Test
	public void movingTheSliderMovesAPointThatNamesIt() {
		Slider slider = slider(-4, -3);
		assertEquals(0, slider.getValue(), 0);
		choose(ResourceIds.toolPointAtPosition);
		enter("a", "1");
		Point p = (Point) all(Point.class).get(0);
		// The point tool's x term "a" reads the slider's value 0, which puts the point at (0, 1).
		// After the move it is at (5, 1).
		assertAt(0, 1, p);

		move(slider, 0.54);
		assertEquals(5, slider.getValue(), 0);
		assertAt(5, 1, p);
	}

	@Test
	public void textShowsItsLiveTermValues() {
		Slider slider = slider(-4, -3);
		choose(ResourceIds.text);
		tap(2, 2);
		// The Java string holds v=[1+2] w=[a*2] \[a]. The terms are drawn as separate pieces: 3
		// for 1+2 and 0 for a*2 while a is 0.
		enter("v=[1+2] w=[a*2] \\[a]");
		assertEquals(1, all(TextLabel.class).size());
		String before = drawnTexts();
		assertTrue(before, before.contains("v=|3|") && before.contains(" w=|0|"));
		// a backslash before the opener shows the bracket as text
		assertTrue(before, before.contains("| [a]|"));

		move(slider, 0.54);
		assertEquals(5, slider.getValue(), 0);
		String after = drawnTexts();
		// With a at 5 the term a*2 now draws as 10.
		assertTrue(after, after.contains(" w=|10|"));
	}
}
