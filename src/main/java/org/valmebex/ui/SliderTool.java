/*
 * A tap opens a form for a new slider at the tap position; its finish button parses increment,
 * start and end and adds the slider. Pressing an existing interactive feature grabs it and passes
 * each drag position to it; drag end or reset releases it.
 */
package org.valmebex.ui;

public class SliderTool extends Tool implements MessageListener {
	/**
	 * Screen position of the last tap, where the slider built from the form is placed.
	 */
	private float lastX;
	private float lastY;
	private InteractiveFeature slider;

	public SliderTool(final Construction construction, final ToolList toolList) {
		super(construction, toolList);
	}

	@Override
	public String getToolName() {
		return getMap().formatLabel(ResourceIds.sliderExplaination);
	}

	@Override
	public void reset() {
		slider = null;
	}

	@Override
	public void onDragEnd(final float screenX, final float screenY) {
		super.onDragEnd(screenX, screenY);
		slider = null;
	}

	@Override
	public void onMessage(final MessageSource form, final int buttonStatus) {
		final Construction construction = getMap();
		switch (buttonStatus) {
		case 99991:
			try {
				// These field indices match those set in onTap: 3 is the name, 4 the increment,
				// 5 the start, 6 the end.
				final MessageSource startFld = form.getField(5);
				final MessageSource endFld = form.getField(6);
				final MessageSource titleFld = form.getField(3);
				final MessageSource incFld = form.getField(4);
				// choice follows the option indices set in onTap: 1 is natural number, 2 is angle.
				final int choice = form.findSelectedId();
				final Slider slider = new Slider();
				double range = construction.parseNumber(incFld.getText());
				// Natural-number sliders step by a whole number of at least 1: 0.4 rounds to 0 and
				// becomes 1, and 2.6 becomes 3.
				if (choice == 1)
					range = Math.max(1, Math.round(range));
				// With the defaults, the range runs from -5 to 5 in steps of 0.1; the last flag is
				// true only for the angle option.
				slider
						.setAdapter(new SteppedRange(construction
								.parseNumber(startFld.getText()),
								construction.parseNumber(endFld.getText()),
								range, choice == 2));
				// The label is kept only if no object has it yet; otherwise the name "null" makes
				// addObject give the slider an automatic name.
				slider.setName(construction.hasObjectNamed(titleFld.getText()) ? titleFld
						.getText()
						: "null");
				slider.setPosition(lastX, lastY);
				construction.addObjectAndRepaint(slider);
			} catch (final NumberFormatException e) {
				construction.showMessage(construction
						.formatLabel(ResourceIds.incorrectNumberFormat));
			}
			break;
		}
	}

	@Override
	public boolean onMove(final float newScrX, final float newScrY) {
		boolean handled = false;
		final Construction construction = getMap();
		// Moves reach the held slider as screen coordinates; with nothing held, the method returns
		// false.
		if (slider != null) {
			handled = true;
			slider.onMousePress(construction, newScrX, newScrY);
			construction.requestRepaint();
		}
		return handled;
	}

	@Override
	public boolean onPress(final float screenX, final float screenY) {
		final Construction construction = getMap();
		// A null result leaves onMove without effect until the next press.
		slider = (InteractiveFeature) construction.findObject(screenX, screenY,
				InteractiveFeature.class);
		construction.selectObject(slider);
		return slider != null;
	}

	@Override
	public void onActivate() {
		super.onActivate();
		reset();
	}

	@Override
	public boolean onTap(final float screenX, final float screenY) {
		this.lastX = screenX;
		this.lastY = screenY;
		final Construction construction = getMap();
		final MessageSource dialog = MessageSource.create();
		// Three options (0 number, 1 natural number, 2 angle) come first, then two rows: name and
		// increment as fields 3 and 4, start and end as fields 5 and 6. onMessage reads these
		// indices.
		dialog
				.addTitle()
				.addFrame()
				.setLabel(construction.formatLabel(ResourceIds.number))
				.setIndex(0)
				.addFrame()
				.setLabel(
						construction.formatLabel(ResourceIds.natutalNumber))
				.setIndex(1)
				.addFrame()
				.setLabel(construction.formatLabel(ResourceIds.angle))
				.setIndex(2)
				.addCell()
				.nextColumn()
				.setLabel(construction.formatLabel(ResourceIds.name))
				.fieldSettings()
				.setIndex(3)
				.nextColumn()
				.setLabel(construction.formatLabel(ResourceIds.increment))
				.fieldSettings()
				.setDefault("0.1")
				.setType(0)
				.setIndex(4)
				.addCell()
				.nextColumn()
				.setLabel(construction.formatLabel(ResourceIds.start))
				.fieldSettings()
				.setDefault("-5")
				.setType(0)
				.setIndex(5)
				.nextColumn()
				.setLabel(construction.formatLabel(ResourceIds.end))
				.fieldSettings()
				.setDefault("5")
				.setType(0)
				.setIndex(6);
		// Option 0 starts selected.
		dialog.getField(0).setEnabled(true);
		dialog.setListener(this);
		// Cancel uses id 99992, which onMessage ignores, so cancelling creates nothing.
		dialog.setButtons(construction.formatLabel(ResourceIds.slider),
				99992, construction
						.formatLabel(ResourceIds.cancel),
				99991, construction
						.formatLabel(ResourceIds.finish));
		return true;
	}
}
