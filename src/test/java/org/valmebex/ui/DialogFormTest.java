/*
 * Checks forms built with MessageSource as the user sees them. Each test puts a form on screen
 * through a tool, through a form's own buttons or through the settings dialog, then types into the
 * EditText views found in the shown dialog. It then reads back what the listener or job received,
 * the construction's state, or the message that refuses an entry. setUp installs an
 * AndroidViewRenderer as the platform before building the construction and making it current, so
 * every form in a test renders into the one activity. finish clicks the positive button and idles
 * the main looper so the listener has run before the assertions.
 */
package org.valmebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.valmebex.ui.CanvasTaps.shown;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.valmebex.impl.AndroidGeoDisplayView;

/**
 * The forms that tools and the settings build with MessageSource, shown through AndroidViewRenderer
 * and read back by their listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogFormTest {
	private Activity activity;
	private Construction construction;
	/**
	 * The arguments the fourFieldTool job last ran with; it stays null until a job runs, which
	 * badEntriesAreRefusedWithTheirMessage relies on.
	 */
	private Object[] received;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The support AlertDialog needs an AppCompat theme on the activity.
		activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
		Construction.setPlatform(new AndroidViewRenderer(activity, null));
		construction = new AndroidGeoDisplayView(activity, null).getGeoDisplayImplementation();
		// scale is static, so it is reset here to keep one test's scale change from reaching the
		// next.
		Construction.scale = Construction.baseScale;
		Construction.setCurrent(construction);
	}

	/** A tool whose only job takes the four fields, as StandardTools builds tool forms. */
	private JobTool fourFieldTool() {
		MessageSource form = MessageSource.newBuilder()
				.beginValue().setValue("a").endValue().setIndex(0).next()
				.beginValue().setValue("b").endValue().setIndex(1).next()
				.beginValue().setValue("c").endValue().setIndex(2).next()
				.beginValue().setValue("d").endValue().setIndex(3).build();
		// Keeps the converted arguments and adds no features, so the test sees exactly what the
		// form produced.
		JobAction record = new JobAction(DialogSpec.class) {
			@Override
			public MapFeature[] run(Object... args) {
				received = args;
				return new MapFeature[0];
			}
		};
		return JobTool.create(construction, new ToolList(construction), new JobAction[] { record },
				JobTool.newSpec(ResourceIds.newPoint, form, 0, 1, 1, 3, 2, 4, 3, 0));
	}

	private static <T extends View> List<T> views(Dialog d, Class<T> type) {
		return CanvasTaps.views(d.getWindow().getDecorView(), type, new ArrayList<T>());
	}

	private void finish() {
		shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private String message() {
		return ((TextView) shown().findViewById(android.R.id.message)).getText().toString();
	}

	/**
	 * Setting the tool shows its form. Entries go into the first fields in order, later fields
	 * keep their text, and more entries than fields throws IndexOutOfBoundsException.
	 */
	private List<EditText> enter(JobTool tool, String... entries) {
		construction.setTool(tool);
		List<EditText> fields = views(shown(), EditText.class);
		for (int i = 0; i < entries.length; i++)
			fields.get(i).setText(entries[i]);
		return fields;
	}

	@Test
	public void toolFormConvertsEachKindOfEntry() {
		// Field 0 takes a whole number, field 1 a decimal, field 2 a term and field 3 free text,
		// as the hints, input types and received values below show.
		List<EditText> fields = enter(fourFieldTool(), "2.6", "-1,5", "2*3", "x y");
		assertEquals(4, fields.size());
		assertEquals(construction.formatLabel(ResourceIds.natutalNumber), fields.get(0).getHint().toString());
		assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED, fields.get(0).getInputType());
		assertEquals(construction.formatLabel(ResourceIds.numberOrTerm), fields.get(2).getHint().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, fields.get(3).getInputType());
		finish();
		assertEquals(4, received.length);
		// 2.6 arrives as 2, so the fraction is dropped rather than rounded to 3.
		assertEquals(Integer.valueOf(2), received[0]);
		// The comma in "-1,5" is read as a decimal separator.
		assertEquals(Double.valueOf(-1.5), received[1]);
		// The term arrives as a value object, with 2*3 evaluated to 6.
		assertEquals(6.0, ((ValueBase) received[2]).getValue(), 1e-9);
		assertEquals("x y", received[3]);
	}

	@Test
	public void badEntriesAreRefusedWithTheirMessage() {
		JobTool tool = fourFieldTool();
		enter(tool, "two", "1", "1", "");
		finish();
		assertEquals(construction.formatLabel(ResourceIds.incorrectNumberFormat), message());
		// The null tool is set in between so the next setTool shows the form afresh.
		construction.setTool(Tool.NULL_TOOL);
		enter(tool, "1", "1", "(1+", "");
		finish();
		assertEquals(construction.formatLabel(ResourceIds.incorrectTermFormat), message());
		// Neither refused entry reached the job.
		assertNull(received);
	}

	@Test
	public void refreshedFormsKeepWrappingLabelsAndReportEachEditOnce() {
		final List<Integer> actions = new ArrayList<Integer>();
		MessageSource form = MessageSource.newBuilder().row().setText("label").next()
				.field().setIndex(5).build();
		form.setListener(new MessageListener() {
			@Override
			public void onMessage(MessageSource source, int code) {
				actions.add(code);
			}
		});
		// After setButtons the form is on screen, as the shown() lookups below find its field and
		// label.
		form.setButtons("form", 99991, "OK", 99992, "Cancel");
		MessageSource field = form.getField(5);
		// a refresh writes the field's text without reporting it
		field.setValue("1");
		views(shown(), EditText.class).get(0).setText("2");
		// Only the typed "2" is reported, once, with the field's index 5 as the code.
		assertEquals(Arrays.asList(5), actions);
		assertEquals("2", field.getText());
		TextView label = null;
		for (TextView text : views(shown(), TextView.class))
			if (text.getText().toString().equals("label"))
				label = text;
		// The label keeps multiple lines, so long text wraps.
		assertFalse(label.isSingleLine());
	}

	@Test
	public void settingsDialogAppliesWhenClosed() {
		UserInterfaceScale.show(construction);
		AlertDialog dialog = shown();
		assertEquals(3, views(dialog, RadioButton.class).size());
		assertTrue(views(dialog, RadioButton.class).get(1).isChecked());
		views(dialog, EditText.class).get(0).setText("4");
		// Choosing the first of the three scale options is what makes compareScale return 1 after
		// closing.
		views(dialog, RadioButton.class).get(0).performClick();
		CheckBox showInvisible = views(dialog, CheckBox.class).get(0);
		boolean before = construction.isAxesOnly();
		// The first check box flips isAxesOnly, whatever its value was.
		showInvisible.performClick();
		// The settings apply on dismissal; no positive button is pressed.
		dialog.dismiss();
		ShadowLooper.idleMainLooper();
		assertEquals(4, construction.getPrecision());
		assertEquals(1, UserInterfaceScale.compareScale());
		assertEquals(!before, construction.isAxesOnly());

		UserInterfaceScale.show(construction);
		// A word in the precision field is refused with the number message on dismissal, and the
		// earlier precision 4 stays.
		views(shown(), EditText.class).get(0).setText("four");
		shown().dismiss();
		assertEquals(construction.formatLabel(ResourceIds.incorrectNumberFormat), message());
		assertEquals(4, construction.getPrecision());
	}

	@Test
	public void settingsDialogShowsPointCaptionsAndSlowsAnimations() {
		Point p = new Point();
		p.setName("A");
		assertNull(p.getLabel(construction));
		UserInterfaceScale.show(construction);
		// The second check box turns on point captions: the named point's label becomes its name.
		views(shown(), CheckBox.class).get(1).performClick();
		shown().dismiss();
		ShadowLooper.idleMainLooper();
		assertEquals("A", p.getLabel(construction));
		assertFalse(construction.isHighQuality());

		UserInterfaceScale.show(construction);
		// The third check box turns high quality on; captions stay on from the first round.
		views(shown(), CheckBox.class).get(2).performClick();
		shown().dismiss();
		ShadowLooper.idleMainLooper();
		assertTrue(construction.isHighQuality());
		assertEquals("A", p.getLabel(construction));
	}

	@Test
	public void sliderDialogCreatesASlider() {
		SliderTool tool = new SliderTool(construction, new ToolList(construction));
		int objects = construction.getObjects().size();
		// Screen coordinates; the tap opens the slider form with its first radio option checked.
		tool.onTap(50, 60);
		assertTrue(views(shown(), RadioButton.class).get(0).isChecked());
		// A non-number in the third field refuses the form and adds no object.
		views(shown(), EditText.class).get(2).setText("x");
		finish();
		assertEquals(construction.formatLabel(ResourceIds.incorrectNumberFormat), message());
		assertEquals(objects, construction.getObjects().size());

		tool.onTap(50, 60);
		views(shown(), RadioButton.class).get(1).performClick();
		views(shown(), EditText.class).get(1).setText("2.6");
		finish();
		// The new slider is appended right after the objects counted before the first tap.
		Slider slider = (Slider) construction.getObjects().get(objects);
		SteppedRange range = (SteppedRange) slider.getAdapter();
		assertEquals(3.0, range.getStepSize(), 0);
		assertEquals(-5.0, range.getFrom(), 0);
		assertEquals(5.0, range.getUntil(), 0);
	}
}
