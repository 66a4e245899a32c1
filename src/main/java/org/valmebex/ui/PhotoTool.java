/*
 * Frames a rectangle centred on the map, 128 by 128 at first and resized by gestures, shading
 * everything outside it and labelling its size in pixels. A tap opens a form whose finish button
 * captures that region of the map into a picture. The picture goes, with the path typed in field
 * 0, to the platform's dialog, and PhotoSaveCallback reports a failed save.
 */
package org.valmebex.ui;

public class PhotoTool extends Tool implements MessageListener {
	/**
	 * Top-left corner of the frame in screen pixels, recomputed to keep the frame centred whenever
	 * its size changes.
	 */
	private int offsetX;
	private int offsetY;
	private int width;
	private int height;

	private final int defaultWidth = 128;
	private final int defaultHeight = 128;
	private boolean rendering = false;

	public PhotoTool(final Construction construction, final ToolList toolList) {
		super(construction, toolList);
	}

	/**
	 * The picture has the frame's size while the canvas takes the map's size; translating by the
	 * negative offset puts the frame's corner at the picture origin.
	 */
	private Picture capturePhoto() {
		final Construction construction = getMap();
		final Picture picture = Construction.getPlatform().getCellAt(width, height);
		final Tunable paint = Construction.getPlatform().getSettings();
		final GeoCanvas canvas = picture.getCanvas();
		canvas.setSize(construction.getWidth(), construction.getHeight());
		paint.setColor(-1);
		canvas.setPaint(paint);
		canvas.translate(-offsetX, -offsetY);
		// paint checks this flag while the map paints into the picture.
		rendering = true;
		construction.paint(canvas);
		rendering = false;
		return picture;
	}

	@Override
	public String getToolName() {
		return getMap().formatLabel(ResourceIds.photoExplaination);
	}

	@Override
	public void onMessage(final MessageSource form, final int buttonStatus) {
		switch (buttonStatus) {
		case 99991:
			final Picture picture = capturePhoto();
			final String path = form.getField(0).getText();
			Construction.getPlatform().showDialog(path, picture,
					new PhotoSaveCallback(this));
			break;
		}
	}

	@Override
	public void paint(final GeoCanvas canvas, final Tunable paint) {
		// the overlay is left out of the captured picture
		if(!rendering) {
			paint.setColor(ColorBits.argb(100, 0, 0, 0));
			paint.update();
			paint.setStrokeWidth(Construction.scale * 1.0F);
			// Four shaded rectangles: full-height strips left and right of the frame, then strips
			// above and below it within its columns.
			canvas.fillRect(0, 0, offsetX, canvas.getHeight(), paint);
			canvas.fillRect(offsetX + width, 0, canvas.getWidth(),
					canvas.getHeight(), paint);
			canvas.fillRect(offsetX, 0, offsetX + width, offsetY, paint);
			canvas.fillRect(offsetX, offsetY + height, offsetX + width,
					canvas.getHeight(), paint);
			paint.setStrokeWidth(1);
			paint.setColor(-16777216);
			final int pad = (int) (6 * Construction.scale);
			String text = width + "px";
			float x = offsetX + width / 2 - paint.getValue(text) / 2.0F;
			// The width label is centred above the frame, with its baseline raised no higher than
			// -ascent + pad.
			float y = offsetY - pad < -paint.getAscent() + pad ? -paint.getAscent()
					+ pad : offsetY - pad;
			canvas.drawText(text, x, y, paint);
			text = height + "px";
			// The height label sits left of the frame and moves to x = pad when its left edge
			// would fall below the ascent.
			x = offsetX - paint.getValue(text) - pad < paint.getAscent() ? pad
					: offsetX - paint.getValue(text) - pad;
			y = offsetY + height / 2 - paint.getAscent() / 2.0F;
			canvas.drawText(text, x, y, paint);
		}

	}

	@Override
	public boolean onGesture(final float scale, final float scalingX,
			final float scalingY, final float pivotX, final float pivotY) {
		boolean handled = false;
		final Construction construction = getMap();
		// The compound assignment truncates to int. Each side then clamps between a quarter of the
		// default (32) and the map size, so 128 scaled by 0.1 gives 12, which is raised to 32.
		width *= scalingX;
		height *= scalingY;
		width = Math.min(construction.getWidth(),
				Math.max(width, defaultWidth / 4));
		height = Math.min(construction.getHeight(),
				Math.max(height, defaultHeight / 4));
		offsetX = construction.getWidth() / 2 - width / 2;
		offsetY = construction.getHeight() / 2 - height / 2;
		handled = true;
		construction.requestRepaint();
		return handled;
	}

	@Override
	public void onActivate() {
		super.onActivate();
		final Construction construction = getMap();
		width = defaultWidth;
		height = defaultHeight;
		offsetX = construction.getWidth() / 2 - width / 2;
		offsetY = construction.getHeight() / 2 - height / 2;
		construction.selectObject(null);
		construction.requestRepaint();
	}

	@Override
	public void onDeactivate() {
		getMap().requestRepaint();
		super.onDeactivate();
	}

	@Override
	public boolean onTap(final float screenX, final float screenY) {
		final Construction construction = getMap();
		final MessageSource form = MessageSource.create();
		form.fieldSettings().setIndex(0);
		form.setListener(this);
		// Only 99991 is handled in onMessage.
		form.setButtons(construction.formatLabel(ResourceIds.savePicture),
				99992, construction
						.formatLabel(ResourceIds.cancel),
				99991, construction
						.formatLabel(ResourceIds.finish));
		return true;
	}
}
