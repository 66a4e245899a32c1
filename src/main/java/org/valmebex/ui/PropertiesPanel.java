/*
 * Runs the properties strip for the map's top object: a row of buttons bound from the activity
 * layout, plus name, value and caption labels drawn beside them. onStart reads the labels,
 * updateViews shows, hides and highlights the buttons and renders their layout into a cached
 * bitmap, and setOverlay paints the background, that bitmap and the labels onto the map canvas. A
 * click either flips a flag at once or opens a positioned dialog; the dialog's listeners write
 * back to the feature and dismiss it through a one-slot holder.
 */
package org.valmebex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

public final class PropertiesPanel implements View.OnClickListener, TouchHandler {
	final Construction controller;
	/**
	 * Runs parallel to propIds: true marks a button that flips a flag directly, false marks one
	 * that openPropEditor handles.
	 */
	private final boolean[] propToggles = {
			true, true, true,
			false, false, false, true, true, true, false };
	/**
	 * The order here fixes the index used in propToggles and propViews; indexOfProp maps an id
	 * back to that index.
	 */
	private final int[] propIds = {
			ViewIds.propCoordsys, ViewIds.propRaster, ViewIds.propShowInvisible,
			ViewIds.propColor, ViewIds.propSettings, ViewIds.propCaption, 
			ViewIds.propVisibility, ViewIds.propAnimation, ViewIds.propTrack, ViewIds.propDelete };
	private final View[] propViews;
	/**
	 * DashAdapter and DashItemListener both index this array by list position, so reordering it
	 * changes the preview and the chosen style together.
	 */
	static final DashPattern[] DASH_STYLES = { new DashPattern(1000,0,1000), new DashPattern(35,20,35), new DashPattern(10,7,10), new DashPattern(1,3,1), 
			new DashPattern(20,5,1), new DashPattern(15,2,15)};
	private View mainLayout;
	private String name, value;
	private String caption;
	private final Tunable textStyle, labelStyle;
	private boolean visible;
	/**
	 * cachedBitmap holds the rendered button layout and is replaced only when the layout outgrows
	 * it.
	 */
	private Picture backgroundImage, cachedBitmap;
	private String altName;
	private final Activity activity;
	/**
	 * Read once in the constructor; on a large screen the panel and its axis buttons show even
	 * when no object is on top.
	 */
	private final boolean largeScreen;

	/**
	 * Linear search over propIds; an id that is not in the array throws IllegalArgumentException.
	 */
	private int indexOfProp(int id) {
		for (int index=0; index<propIds.length; index++)
			if (propIds[index]==id)
				return index;
		throw new IllegalArgumentException();
	}
	
	/**
	 * Converts density-independent pixels to pixels and truncates the result, e.g. 10dp at density
	 * 1.5 gives 15.
	 */
	private static int dpToPx(Context context, float dp) {
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * Places the labels to the right of the button layout and returns how far they extend past it.
	 * With a null canvas it only measures, which is how getPanelWidth uses it. It returns 0 when
	 * no object is on top.
	 */
	private int drawLabels(GeoCanvas labelsCanvas) {
		if (controller.getTopObject()==null)
			return 0;
		int left = mainLayout.getWidth(), right = left;
		// The top offset uses the scale left over from the previous call, because the scale is
		// reset to 18dp only afterwards.
		int top = dpToPx(activity, 10)+(int)textStyle.getScale(), nameY = top;
		textStyle.setEnabled(true);
		textStyle.setColor(-1);
		textStyle.setScale(dpToPx(activity, 18));
		if (labelsCanvas!=null)
			labelsCanvas.drawText(name, right, nameY, textStyle);
		// Each draw advances right by the measured text width, so the value starts after the name
		// plus a space.
		right = (int)(right+textStyle.getValue(name+" "));
		textStyle.setVisible(true);
		if (labelsCanvas!=null)
			labelsCanvas.drawText(value, right, nameY, textStyle);
		right = (int)(right+textStyle.getValue(value));
		textStyle.setVisible(false);
		right = Math.max(0, right);
		top += 1.1f*textStyle.getScale();
		int captionY = top;
		left = mainLayout.getWidth();
		if (altName!=null) {
			textStyle.setItalic(true);
			if (labelsCanvas!=null)
				labelsCanvas.drawText(altName+": ", left, captionY, textStyle);
			left = (int)(left+textStyle.getValue(altName+": "));
			textStyle.setItalic(false);
		}
		if (caption!=null) {
			textStyle.setLocked(true);
			if (labelsCanvas!=null)
				labelsCanvas.drawText(caption, left, captionY, textStyle);
			textStyle.setLocked(false);
			left = (int)(left+textStyle.getValue(caption));
		}
		right = Math.max(left, right);
		// The result is at least 150dp. For example, at density 1 with a layout 200 wide and lines
		// ending at 320 and 280, it computes 320-200+15 = 135, which is raised to 150.
		return Math.max(right-mainLayout.getWidth()+dpToPx(activity, 15), dpToPx(activity, 150));
	}
	
	private Dialog createDialog(Context context) {
		return new Dialog(context, StyleIds.NewBorderlessDialog);
	}

	/**
	 * Builds a line preview for a dash style in the given color; a null dash array from
	 * toDashArray leaves the line without a path effect.
	 */
	static ShapeDrawable createDashDrawable(Context context, DashPattern style, int color) {
		float[] dashes = style.toDashArray(2);
		DashPathEffect effect = dashes==null ? null : new DashPathEffect(dashes,0);
		ShapeDrawable drawable = new ShapeDrawable(new EffectLineShape(effect, color));
		drawable.setIntrinsicHeight(30);
		drawable.setIntrinsicWidth((int)(200*context.getResources().getDisplayMetrics().density));
		return drawable;
	}
	
	/**
	 * Serves the buttons that are not toggles and does nothing when no object is on top; the index
	 * is passed so the dialog can anchor to its button.
	 */
	private void openPropEditor(int id) {
		final Context context = activity;
		MapFeature object = controller.getTopObject();
		if (object!=null) {
			int index = indexOfProp(id);
			if (id==ViewIds.propColor) {
				showColorDialog(context, object, index);
			} else if (id==ViewIds.propSettings) {
				showSettingsDialog(context, object, index);
			} else if (id==ViewIds.propCaption) {
				showCaptionDialog(context, object, index);
			} else if (id==ViewIds.propDelete) {
				deleteSelected(context, object, index);
			}
		}
	}

	/**
	 * Places the dialog at its button's left edge and 10dp below the panel's bottom, both taken in
	 * screen coordinates from the global visible rects.
	 */
	private void positionDialog(Dialog dialog, View button) {
		Rect buttonRect = new Rect();
		button.getGlobalVisibleRect(buttonRect);
		Rect mainRect = new Rect();
		activity.findViewById(ViewIds.mainPropsLayout).getGlobalVisibleRect(mainRect);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = buttonRect.left;
		params.y = mainRect.bottom+dpToPx(activity, 10);
		dialog.getWindow().setAttributes(params);
	}

	/**
	 * The holder is given to the listener while still empty; it is filled before show, so the
	 * dialog is in place whenever the listener fires.
	 */
	private void showColorDialog(Context context, MapFeature feature, int buttonIndex) {
		final Dialog dialog = createDialog(context);
		final Dialog[] dialogHolder = new Dialog[1];
		LinearLayout linear = new LinearLayout(context);
		ColorWheelView wheel = new ColorWheelView(context);
		wheel.setColor(feature.getColor());
		wheel.setOnColorChangedListener(new ColorPickListener(this, feature, dialogHolder, controller));
		linear.addView(wheel,new LinearLayout.LayoutParams(
				dpToPx(context, 300), dpToPx(context, 300)));
		linear.setBackgroundResource(R.drawable.propsetting);
		// Android requires window features to be requested before content is added, so this call
		// comes before addContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogHolder[0] = dialog;
		dialog.setCanceledOnTouchOutside(true);
		dialog.addContentView(linear, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
		positionDialog(dialog, propViews[buttonIndex]);
		dialog.show();
	}
	
	/**
	 * Masks the size bits of screenLayout, so both large and extra-large layouts count.
	 */
	private boolean isLargeScreen() {
		return (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK )>=Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Decides whether a button is shown. Axis buttons appear only for an axis object, and no other
	 * button appears for one. Caption needs a label position, animation needs an animatable
	 * object, and track is hidden for InteractiveFeature. With nothing on top, only the axis
	 * buttons show, and only on a large screen.
	 */
	private boolean isPropEnabled(int id) {
		MapFeature object = controller.getTopObject();
		if (object!=null) {
			if (id==ViewIds.propRaster || id==ViewIds.propCoordsys || id==ViewIds.propShowInvisible)
				return controller.isAxis(object);
			if (controller.isAxis(object))
				return false;
			if (id==ViewIds.propAnimation) {
				return object.isAnimatable();
			}
			if (id==ViewIds.propCaption) {
				PointD caption = object.getLabelPosition("", labelStyle, controller.getViewport());
				return caption!=null;
			}
			if (id==ViewIds.propTrack) {
				if (object instanceof InteractiveFeature)
					return false;
			}
		} else {
			if (largeScreen)
				if (id==ViewIds.propRaster || id==ViewIds.propCoordsys || id==ViewIds.propShowInvisible)
					return true;
		}
		return object!=null;
	}
	
	/**
	 * Returns a flag's value as it was before any change; with flip false it writes the same value
	 * back, which lets updateViews read the state. Visibility, animation and track act on the top
	 * object, so they need one; an unknown id throws.
	 */
	private boolean toggleProp(int id, boolean flip) {
		MapFeature object = controller.getTopObject();
		boolean originallyEnabled;
		if (id==ViewIds.propCoordsys) {
			originallyEnabled = controller.isOriginVisible();
			boolean enabled = flip ? !originallyEnabled : originallyEnabled;
			controller.setAxesDrawn(enabled);
		} else if (id==ViewIds.propRaster) {
			originallyEnabled = controller.isGridVisible();
			boolean enabled = flip ? !originallyEnabled : originallyEnabled;
			controller.setGridVisible(enabled);
		} else if (id==ViewIds.propShowInvisible) {
			originallyEnabled = controller.isAxesOnly();
			boolean enabled = flip ? !originallyEnabled : originallyEnabled;
			controller.setAxesOnly(enabled);
		} else if (id==ViewIds.propVisibility) {
			originallyEnabled = object.isVisible();
			boolean enabled = flip ? !originallyEnabled : originallyEnabled;
			object.setVisible(enabled);
		} else if (id==ViewIds.propAnimation) {
			originallyEnabled = object.isAnimated();
			boolean enabled = flip ? !originallyEnabled : originallyEnabled;
			object.setAnimated(enabled);
		} else if (id==ViewIds.propTrack) {
			originallyEnabled = object.isSelected();
			boolean enabled = flip ? !originallyEnabled : originallyEnabled;
			object.setSelected(enabled);
		} else
			throw new IllegalArgumentException();
		return originallyEnabled;
	}
	
	/**
	 * Adds controls only where they apply: the dash list for GeometryFeature, the move checkbox
	 * for draggable objects, the name button unless the object is an axis, and the definition
	 * button when the pro flag is on and the adapter's type is enabled. The seek bar is always
	 * added.
	 */
	private void showSettingsDialog(Context context, MapFeature feature, int buttonIndex) {
		final Dialog dialog = createDialog(context);
		final Dialog[] dialogHolder = new Dialog[1];
		LinearLayout linear = new LinearLayout(context);
		SeekBar seek = new SeekBar(context);
		Button colorButton = new Button(context);
		Button definitionButton = new Button(context);
		CheckBox check = new CheckBox(context);
		seek.setOnSeekBarChangeListener(new SeekBarListener(this, feature, controller));
		// Progress is the line width times 5, the same scale SeekBarListener divides back out.
		seek.setProgress((int) feature.getLineWidth()*5);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.addView(seek,new LinearLayout.LayoutParams(
				dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
		ListView list = new ListView(context);
		list.setAdapter(new DashAdapter(this, context, colorButton));
		list.setOnItemClickListener(new DashItemListener(this, feature, dialogHolder, controller));
		colorButton.setText(ResourceIds.changeName);
		colorButton.setOnClickListener(new ChangeNameClickListener(this, dialogHolder, context, feature, controller));
		definitionButton.setText(ResourceIds.changeDefinition);
		definitionButton.setOnClickListener(new DefinitionClickListener(this, feature, dialogHolder));
		if (feature instanceof GeometryFeature)
			linear.addView(list,new LinearLayout.LayoutParams(
				dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
		check.setText(ResourceIds.move);
		final MapFeature feature8 = feature;
		check.setChecked(feature8.isEnabled());
		check.setOnCheckedChangeListener(new MoveCheckListener(this, feature8));
		if (feature8.isDraggable())
			linear.addView(check);
		if (!controller.isAxis(feature8))
			linear.addView(colorButton,new LinearLayout.LayoutParams(
				dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
		if (ActivityRegistry.proEnabled && controller.getEvents().isTypeEnabled(TypeRegistry.adapterTypeName(feature8.getAdapter())))
			linear.addView(definitionButton,new LinearLayout.LayoutParams(
				dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
		linear.setBackgroundResource(R.drawable.propsetting);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogHolder[0] = dialog;
		dialog.setCanceledOnTouchOutside(true);
		dialog.addContentView(linear, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
		positionDialog(dialog, propViews[buttonIndex]);
		dialog.show();
	}

	/**
	 * Measures the button layout without constraints and draws it into the cached bitmap, which
	 * setOverlay later copies onto the canvas.
	 */
	private void renderToBitmap() {
		final View renderer = mainLayout;
		Bitmap bitmap = cachedBitmap==null ? null : ((BitmapSource)cachedBitmap).getBitmap();
		renderer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		renderer.layout(0, 0, renderer.getMeasuredWidth(), renderer.getMeasuredHeight());
		// The bitmap only grows: a cached 300x100 bitmap and a 250x120 layout give 300x120, which
		// is taller than the cache and so gets a new bitmap.
		int width = bitmap==null ? renderer.getWidth() : Math.max(renderer.getWidth(), bitmap.getWidth());
		int height = bitmap==null ? renderer.getHeight() : Math.max(renderer.getHeight(), bitmap.getHeight());
		if (bitmap==null || width>bitmap.getWidth() || height>bitmap.getHeight()) {
			cachedBitmap = Construction.getPlatform().getCellAt(width, height);
			bitmap = ((BitmapSource)cachedBitmap).getBitmap();
		}
		// A reused bitmap still holds the previous drawing, so it is cleared first.
		bitmap.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(bitmap);
		canvas.save();
		renderer.draw(canvas);
		canvas.restore();
	}

	/**
	 * Lists the four caption choices; CaptionItemListener maps the clicked position to a mode
	 * string in the same order.
	 */
	private void showCaptionDialog(Context context, MapFeature feature, int buttonIndex) {
		final Dialog dialog = createDialog(context);
		final Dialog[] dialogHolder = new Dialog[1];
		final LinearLayout linear = new LinearLayout(context);
		final ListView list = new ListView(context);
		String[] options = new String[] {
				controller.formatLabel(ResourceIds.noCaptions), 
				controller.formatLabel(ResourceIds.name),
				controller.formatLabel(ResourceIds.value),
				controller.formatLabel(ResourceIds.nameValue) };
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, options));
		list.setOnItemClickListener(new CaptionItemListener(this, feature, dialogHolder, controller));
		linear.addView(list,new LinearLayout.LayoutParams(
				dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
		linear.setBackgroundResource(R.drawable.propsetting);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogHolder[0] = dialog;
		dialog.setCanceledOnTouchOutside(true);
		dialog.addContentView(linear, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
		positionDialog(dialog, propViews[buttonIndex]);
		dialog.show();
	}
	
	/**
	 * Order matters here: activity must be set before isLargeScreen, propViews must be allocated
	 * before bindViews, and controller must be set before onStop reads the labels and button
	 * states.
	 */
	public PropertiesPanel(Activity activity, Construction state) {
		super();
		this.textStyle = Construction.getPlatform().getSettings();
		this.labelStyle = Construction.getPlatform().getSettings();
		this.activity = activity;
		this.largeScreen = isLargeScreen();
		this.backgroundImage = state.createImage(R.drawable.properties_background);
		this.controller = state;
		this.propViews = new View[propIds.length];
		this.visible = true;
		bindViews();
		onStop();
	}

	/**
	 * Every id in propIds must resolve to a view in the activity's current layout, or
	 * setOnClickListener fails on a null view.
	 */
	private void bindViews() {
		int index = 0;
		for (int id : propIds) {
			View btn = activity.findViewById(id);
			propViews[index] = btn;
			btn.setOnClickListener(this);
			index++;
		}
		mainLayout = activity.findViewById(ViewIds.mainPropsLayout);
	}
	
	private void deleteSelected(Context context, MapFeature object, int index) {
		controller.insertObjectAndRepaint(object);
	}

	/**
	 * Tints the color button with the top object's color, then shows, hides and highlights each
	 * button and renders the layout into the cached bitmap again.
	 */
	final void updateViews() {
		MapFeature object = controller.getTopObject();
		if (object!=null) {
			int color = object.getColor();
			ImageView colorBtn = (ImageView)propViews[indexOfProp(ViewIds.propColor)];
			colorBtn.setColorFilter(color);
			colorBtn.invalidate();
		}
		int index=0;
		for (View btn : propViews) {
			int id = btn.getId();
			if (isPropEnabled(id)) {
				btn.setVisibility(View.VISIBLE);
				// Only toggle buttons get the selected background, and only while their flag is
				// on; enabled editor buttons get none.
				if (propToggles[index] && toggleProp(id, false))
					btn.setBackgroundResource(R.drawable.propselected);
				else
					btn.setBackgroundDrawable(null);
			} else
				btn.setVisibility(View.GONE);
			index++;
		}
		renderToBitmap();
	}

	public int getPanelWidth() {
		return mainLayout.getWidth() + drawLabels(null);
	}

	/**
	 * Reads three labels from the top object; the displayed value is the object's name, or empty
	 * for an axis.
	 */
	@Override
	public void onStart() {
		MapFeature object = controller.getTopObject();
		if (object!=null) {
			String name2 = object.getLabel(controller, 1); 
			String altName2 = object.getLabel(controller, 2);
			String caption2 = object.getLabel(controller, 0);
			name = name2;
			value = controller.isAxis(object) ? "" : object.getName();
			caption = null;
			altName = null;
			// Without a caption label, both caption and altName stay null; altName is kept only
			// when it differs from the name label.
			if (caption2!=null) {
				if (altName2!=null && !altName2.equals(name2))
					altName = altName2;
				caption = caption2;
			}
		}
	}
	
	/**
	 * Treats a drag as a tap: the first visible button under the point is clicked. A point to the
	 * right of the buttons, with an object on top, copies the name, value and caption to the
	 * clipboard.
	 */
	@Override
	public void onDrag(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		for (View btn : propViews) {
			if (btn.getVisibility()==View.VISIBLE && x>btn.getLeft() && y>btn.getTop() && x<btn.getRight() && y<btn.getBottom()) {
				btn.performClick();
				return;
			}
		}
		if (x>mainLayout.getWidth() && controller.getTopObject()!=null) {
			ClipboardUtils.copyToClipboard(activity, name+" "+value, caption);
		}
	}
	
	/**
	 * Draws only while visible, and only on a large screen or when an object is on top.
	 */
	@Override
	public void setOverlay(GeoCanvas canvas) {
		if (visible && (largeScreen || controller.getTopObject()!=null)) {
			int width = mainLayout.getWidth(), height = mainLayout.getHeight(), width2 = getPanelWidth();
			int bgHeight = backgroundImage.getHeight();
			int bgWidth = backgroundImage.getWidth();
			// right is the background's width scaled to the panel height, e.g. height 60 with a
			// background 20 wide and 40 tall gives 30.
			int right = (int)(((float)height/bgHeight)*bgWidth);
			canvas.drawPictureRegion(backgroundImage, 0, 0, width2-right, height, 0, 0, 1, bgHeight);
			canvas.drawPictureRegion(backgroundImage, width2-right, 0, right, height, 0, 0, bgWidth, bgHeight);
			canvas.drawPictureRegion(cachedBitmap, 0, 0, width, height, 0, 0, width, height);
			drawLabels(canvas);
		}
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	/**
	 * Returns true for touches inside the panel's current width and height while it is visible.
	 */
	@Override
	public boolean onTouch(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		float width = getPanelWidth(), height = getPanelHeight();
		if (visible && x<width && y<height) {
			return true;
		} else
			return false;
	}

	public int getPanelHeight() {
		return mainLayout.getHeight();
	}

	@Override
	public void onStop() {
		onStart();
		updateViews();
	}

	/**
	 * Toggle buttons flip their flag and the others go to openPropEditor; both paths then refresh
	 * the buttons and request a repaint.
	 */
	@Override
	public void onClick(View button) {
		final int id = button.getId();
		int index = indexOfProp(id);
		if (propToggles[index])
			toggleProp(id, true);
		else
			openPropEditor(id);
		updateViews();
		controller.requestRepaint();
	}

}
