/*
 * Turns a tree of MessageSource items into Android widgets and dialogs, and carries user input
 * back to the items. The first notifyChange on a type 0 item builds its form with buildForm, which
 * creates one view per child, stores it with setData and packs the views into table rows inside a
 * scroll view. Later notifyChange calls refresh a single item's view and listeners. addRow shows a
 * built form in a dialog, and the listener classes report clicks, checks, edits and dismissal as
 * action ids.
 */
package org.valmebex.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class AndroidViewRenderer implements ScriptContext {
	private final Context context;
	private float textSize = -1.0f;
    private final PermissionRequester permissions;
    /**
     * Base spacing in pixels, equal to ten density-independent pixels; row padding, cell margins
     * and label padding are all derived from it.
     */
    private final int paddingPx;

	public AndroidViewRenderer(Context _context, PermissionRequester _permissions) {
		context = _context;
        // Example: at density 2.0 this is 20 px, so rows get 20 px side padding and 10 px top and
        // bottom padding, and each cell gets 5 px side margins.
        paddingPx = (int) (context.getResources().getDisplayMetrics().density * 10);
        permissions = _permissions;
	}

	/**
	 * Maps an item type code to a new widget. Types 0 and 6, and any code not listed, throw, so
	 * callers must handle them before calling.
	 */
	private View createView(int itemType) {
		View view;
		switch (itemType) {
		case 1: {
			TextView text = new TextView(context);
			view = text;
			text.setSingleLine(false);
			text.setLayoutParams(new TableRow.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Labels get one extra paddingPx on the right to keep them apart from the next cell.
			text.setPadding(text.getPaddingLeft(), text.getPaddingTop(), text
					.getPaddingRight() + paddingPx, text
					.getPaddingBottom());
			break;
		}
		// Created disabled on purpose: stretchDisabledChildren treats disabled views as
		// stretchable, gives them equal width, then enables them.
		case 2: {
			EditText text = new EditText(context);
			view = text;
			text.setSingleLine();
			text.setEnabled(false);
			break;
		}
		case 3: {
			Button button = new Button(context);
			view = button;
			button.setEnabled(false);
			break;
		}
		case 4: {
			CheckBox button = new CheckBox(context);
			view = button;
			button.setLayoutParams(new TableRow.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			break;
		}
		case 5: {
			RadioButton button = new RadioButton(context);
			view = button;
			button.setLayoutParams(new TableRow.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			break;
		}
		case 7: {
			RadioGroup button = new RadioGroup(context);
			view = button;
			button.setOrientation(RadioGroup.HORIZONTAL);
			button.setLayoutParams(new TableRow.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			break;
		}
		default:
			throw new IllegalStateException("unknown type: " + itemType);
		}
		return view;
	}

	private TableLayout createTable() {
		TableLayout table = new TableLayout(context);
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		table.setLayoutParams(layout);
		return table;
	}

	private TableRow createRow() {
		TableRow row = new TableRow(context);
		row.setLayoutParams(new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		row.setPadding(paddingPx, paddingPx / 2, paddingPx, paddingPx / 2);
		return row;
	}

	private void ensureUiThread() {
	}

	/**
	 * Gives every still-disabled child of a row an equal share of the free width. Example: a row
	 * with a label and two fields has kids = 2, so each field gets width 0 and weight 0.5, while
	 * the label keeps its wrap-content size.
	 */
	private void stretchDisabledChildren(ViewGroup row) {
		int kids = 0;
		for (int k = 0; k < row.getChildCount(); k++)
			if (!row.getChildAt(k).isEnabled())
				kids++;
		// Every child reaching the margin cast must carry TableRow.LayoutParams. Labels, check
		// boxes, radio buttons and groups get them in createView; fields and buttons get them in
		// the branch below.
		for (int k = 0; k < row.getChildCount(); k++) {
			View view = row.getChildAt(k);
			if (!view.isEnabled()) {
				// disabled children share the remaining width equally
				view.setLayoutParams(new TableRow.LayoutParams(0,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1f / kids));
				view.setEnabled(true);
			}
			((TableRow.LayoutParams) view.getLayoutParams()).setMargins(
					paddingPx / 4, 0, paddingPx / 4, 0);
		}
	}

	/**
	 * Walks the root's chain from mr.getNext() and stores the finished scroll view on the root.
	 */
	private void buildForm(MessageSource mr) {
		LinearLayout holder = new LinearLayout(context);
		holder.setOrientation(LinearLayout.VERTICAL);
		// These 10 are raw pixels and are not scaled by density the way paddingPx is.
		holder.setPadding(10, 10, 10, 10);
		TableLayout table = createTable();
		TableRow row = createRow();
		RadioGroup radioGroup = null;
		for (MessageSource item = mr.getNext(); item != null; item = item
				.getNext()) {
			// type 6 closes the current row
			if (item.getLevel() == 6) {
				stretchDisabledChildren(row);
				// When a row's cell count differs from the last row's, the table is closed and a
				// new one is started, so each TableLayout holds only rows of the same width.
				// Example: rows of 3, 3 and then 2 cells give one table of two rows, and a second
				// table that starts with the 2-cell row.
				if (table.getChildCount() > 0
						&& row.getChildCount() != ((TableRow) table
								.getChildAt(table.getChildCount() - 1))
								.getChildCount()) {
					holder.addView(table);
					table = createTable();
				}
				table.addView(row);
				row = createRow();
			} else {
				View view = createView(item.getLevel());
				item.setData(view);
				// A type 5 item after any type 7 joins that radio group. radioGroup is never
				// reset, so it stays bound to the last group.
				if (item.getLevel() == 5 && radioGroup != null)
					radioGroup.addView(view);
				else {
					row.addView(view);
					if (item.getLevel() == 7) {
						radioGroup = (RadioGroup) view;
						// More than three choices stack vertically: a group with 4 items turns
						// vertical, while one with 3 stays horizontal.
						radioGroup.setOrientation(item.countItems() > 3 ? RadioGroup.VERTICAL : RadioGroup.HORIZONTAL);
						row.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
					}
				}
			}
			item.notifyChanged();
		}
		// The last row is stretched and added without the column-count check, and then the open
		// table goes into the holder.
		stretchDisabledChildren(row);
		table.addView(row);
		holder.addView(table);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(holder, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
		mr.setData(scroll);
	}

	@Override
	public float getScale() {
		ensureUiThread();
		// The default text size of a fresh TextView is measured once and then cached; -1 means it
		// has not been measured yet.
		if (textSize == -1.0f) {
			TextView tv = new TextView(context);
			textSize = tv.getTextSize();
		}
		return textSize;
	}

	@Override
	public Picture getCellAt(int width, int height) {
		// Each call allocates a new bitmap at 4 bytes per pixel, so a 100 by 50 cell takes 20,000
		// bytes.
		return new BitmapSource(Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888));
	}

	@Override
	public Tunable getSettings() {
		return new AndroidTextPaint();
	}

	@Override
	public PathBuilder getProject() {
		return new DashedPath();
	}

	@Override
	public void showMessage(String string) {
		ensureUiThread();
		ClipboardUtils.showToast(context, string);
	}

	@Override
	public void showDialog(String _title, Picture cell, BooleanCallback listener) {
		// Asks for both external storage permissions and hands the requester an ImageSaver that
		// holds the title, the picture and the callback.
		permissions.ensurePermissions(new ImageSaver(this, _title, cell, listener), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
	}

	@Override
	public void logError(Throwable throwable, String string) {
		Log.e("ValmeBex", string, throwable);
	}

	@Override
	public void notifyChange(MessageSource mr) {
		ensureUiThread();
		final int type = mr.getLevel();
		// a type 0 item gets its whole form built on first use
		if (type == 0 && mr.getView() == null) {
			buildForm(mr);
		}
		View view = (View) mr.getView();
		if (view != null) {
			// INVISIBLE rather than GONE, so a hidden item still takes up its space in the layout.
			view.setVisibility(mr.isActive() ? View.VISIBLE : View.INVISIBLE);
			// Check boxes and radio buttons are Buttons too, so they also get a click listener.
			// ItemClickListener ignores them, and ItemCheckedListener reports them instead.
			if (view instanceof Button)
				view.setOnClickListener(new ItemClickListener(this, mr));
			if (view instanceof CompoundButton)
				((CompoundButton) view)
						.setOnCheckedChangeListener(new ItemCheckedListener(
								this, mr));
			if (type == 3
					|| type == 1
					|| type == 5
					|| type == 4
					|| type == 2) {
				TextView text = (TextView) view;
				// The watcher of an earlier call, kept in the view's tag, comes off first, so each
				// view has one watcher and this call's own text is not reported.
				text.removeTextChangedListener((ItemTextWatcher) text.getTag());
				text.setText(mr.getText());
				text.setHint(mr.getName());
				// Input type 0 is signed decimal, 1 is signed integer, and anything else is plain
				// text without suggestions. Only fields get one: on labels and buttons it would
				// force a single line.
				if (type == 2)
					text.setInputType(mr.getInputType() == 0 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL
							: mr.getInputType() == 1 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
									: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				text.setTag(new ItemTextWatcher(this, mr, view));
				text.addTextChangedListener((ItemTextWatcher) text.getTag());
			}
			// Input type 2 falls into the plain-text case above, and those fields also get the
			// math keyboard, which needs the context to be an Activity.
			if (type == 2 && mr.getInputType() == 2) {
				MathKeyboardToolkit.getInstance((Activity) context).install(
						(EditText) view);
			}
			// The checked state comes from isEnabled. The change listener is already attached, so
			// a real change here is reported back to the item.
			if (type == 4
					|| type == 5) {
				((CompoundButton) view).setChecked(mr.isEnabled());
			}
		}
	}

	@Override
	public void addRow(MessageSource root, String title, int id1, String action1, int id2, String action2, int id3, String action3) {
		ensureUiThread();
		// Builds or refreshes the root's form first, so that its view exists for setView.
		notifyChange(root);
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(title);
		alert.setView((View) root.getView());
		// An id of -1 leaves that button out, so a dialog may have none of the three.
		if(id1 != -1)
		alert.setPositiveButton(
				action1,
				new PositiveButtonListener(this, root, id1));
        if(id2 != -1)
            alert.setNeutralButton(
                    action2,
                    new NeutralButtonListener(this, root, id2));
        if (id3 != -1)
        alert.setNegativeButton(
				action3,
				new NegativeButtonListener(this, root, id3));
		AlertDialog dialog = alert.show();
		// Reports 99992 whenever the dialog closes, including after a button press, because
		// AlertDialog buttons close the dialog.
		dialog.setOnDismissListener(new DismissListener(this, root));
		// A tap outside the dialog also dismisses it, so it reports 99992 as well.
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void addRowArray(MessageSource row, String title, String[] array) {
		ensureUiThread();
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(title);
		// The position of the tapped entry, counted from 0, becomes the action id.
		alert.setItems(array, new ItemsClickListener(this, row));
		alert.show();
	}

	@Override
	public void logWarning(String message) {
		ensureUiThread();
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setIcon(android.R.drawable.ic_dialog_alert);
		alert.setTitle(ResourceIds.warning);
		alert.setMessage(message);
		// The single button carries the cancel label and only closes the dialog.
		alert.setPositiveButton(ResourceIds.cancel, DialogUtils.noOpListener);
		alert.show();
	}

}
