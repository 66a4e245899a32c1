/*
 * Test base that runs the CanvasTaps tests on the pro main screen, StrictParser, in place of the
 * free one. After each test it calls ActivityRegistry.configure(false).
 */
package org.valmebex.ui;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.valmebex.impl.AndroidGeoDisplayView;

/**
 * Test helper: starts the pro main screen (StrictParser) in place of the free one.
 */
abstract class ProScreenTaps extends CanvasTaps {

	/**
	 * JUnit 4 runs only this override and not the superclass's start, so the field setup it does
	 * has to be repeated here.
	 */
	@Before
	@Override
	public void start() {
		activity = Robolectric.buildActivity(StrictParser.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		view = (AndroidGeoDisplayView) activity.findViewById(ViewIds.geodisplay);
		construction = view.getGeoDisplayImplementation();
	}

	@After
	public void free() {
		ActivityRegistry.configure(false);
	}
}
