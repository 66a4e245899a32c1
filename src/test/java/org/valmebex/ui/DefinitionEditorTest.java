/*
 * Drives the pro screen through the definition editor of a selected object and checks that what is
 * typed there changes that same object in place. Each test builds an object with a tool, selects
 * it with the move tool and calls openEditor. openEditor touches the properties' settings button
 * and clicks the button labelled with the change-definition text in the dialog that opens; enter
 * then fills that editor. The activity, view, construction and tap helpers these steps share are
 * inherited, not declared here.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pro definition editor, opened from the settings of the selected object's properties.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-mdpi")
public class DefinitionEditorTest extends ProScreenTaps {

	/**
	 * Idles the main looper first so a dialog still pending is on screen, then gathers the views
	 * of the type from the newest dialog's decor view.
	 */
	private static <T extends View> List<T> shownViews(Class<T> type) {
		ShadowLooper.idleMainLooper();
		return views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type, new ArrayList<T>());
	}

	/** The properties' settings button of the selected object, then its definition button. */
	private void openEditor() {
		View b = activity.findViewById(ViewIds.propSettings);
		// Centre of the settings button; getLeft and getTop are relative to its parent, and the
		// touch is dispatched to view.
		float x = b.getLeft() + b.getWidth() / 2f;
		float y = b.getTop() + b.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the main-looper tasks due within the next second, so what the touch schedules with
		// a delay has happened before the dialog is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		String label = activity.getString(ResourceIds.changeDefinition);
		// Clicks every button whose text is the change-definition label; if none matches, nothing
		// is clicked.
		for (Button button : shownViews(Button.class))
			if (label.equals(button.getText().toString()))
				button.performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theEditorChangesAPointsCoordinates() {
		choose(ResourceIds.toolPointAtPosition);
		enter("1", "2");
		Point p = (Point) all(Point.class).get(0);
		assertAt(1, 2, p);
		choose(ResourceIds.toolMove);
		tap(1, 2);
		openEditor();
		// Only x is given: with null for y the point keeps y = 2, as the assertion shows.
		enter("4", null);
		assertAt(4, 2, p);

		openEditor();
		enter(null, "(1+");
		// The unparsable term "(1+" is refused with the incorrect-term message, and the point
		// stays at (4, 2).
		assertEquals(construction.formatLabel(ResourceIds.incorrectTermFormat),
				((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
		assertAt(4, 2, p);
	}

	@Test
	public void theEditorChangesACirclesRadius() {
		choose(ResourceIds.toolPointAtPosition);
		enter("1", "2");
		choose(ResourceIds.toolCircleFixed);
		tap(1, 2);
		enter("3");
		ArcBase circle = null;
		// The circle is found through its adapter, the CircleRadiusValue, which is cast to ArcBase
		// to read the radius.
		for (MapFeature f : all(MapFeature.class))
			if (f.getAdapter() instanceof CircleRadiusValue)
				circle = (ArcBase) f.getAdapter();
		assertEquals(3, circle.getRadius(), 1e-9);
		choose(ResourceIds.toolMove);
		// (4, 2) lies on the circle: the centre (1, 2) plus the radius 3 in x.
		tap(4, 2);
		openEditor();
		enter("5");
		assertEquals(5, circle.getRadius(), 1e-9);
	}

	@Test
	public void theEditorChangesAFunctionsTerm() {
		choose(ResourceIds.function);
		enter("x^2");
		FunctionGraph graph = (FunctionGraph) all(FunctionGraph.class).get(0);
		choose(ResourceIds.toolMove);
		// (1, 1) lies on y = x^2; after the edit, 2x+1 at 3 gives 7.
		tap(1, 1);
		openEditor();
		enter("2x+1");
		assertEquals(7, graph.getFunction().value(3), 1e-9);
	}
}
