/*
 * A Robolectric test of the help screen. It starts the screen with an HTML extra and checks the
 * rendered text. It then taps the manual button and checks for a VIEW intent to the configured web
 * address. Last, it checks that cancel finishes the activity.
 */
package org.solteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.valmebex.ui.R;

/**
 * The help screen: shows the HTML it is given, opens the online manual, closes.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void showsTextOpensManualAndCloses() {
		Intent intent = new Intent().putExtra("org.valmebex.HelpHtml", "<h3>Circle</h3><p>Tap the centre.</p>");
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();

		TextView text = (TextView) activity.findViewById(R.id.helpHtmlText);
		// The HTML is rendered, not shown raw: the heading and paragraph become lines separated by
		// a blank line, and trim drops trailing newlines.
		assertEquals("Circle\n\nTap the centre.", text.getText().toString().trim());

		activity.findViewById(R.id.openManualButton).performClick();
		// Robolectric records the intent without starting anything, so the test can read it back.
		Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse(activity.getString(R.string.manual_url)), started.getData());
		assertTrue(started.getData().getScheme().startsWith("http"));

		activity.findViewById(R.id.cancelButton).performClick();
		// Finishing is only requested here, so isFinishing is the check rather than a destroyed
		// state.
		assertTrue(activity.isFinishing());
	}
}
