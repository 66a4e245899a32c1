/*
 * Decides where and when the calculator keyboard appears for EditTexts passed to install: a click
 * or focus gain calls showFor, and focus leaving the current target dismisses it. A target inside
 * the activity's decor view gets an inline keyboard laid over the content at 60% of the window
 * height, with its input area hidden; any other target gets a full-screen dialog with the input
 * area visible. Each show path first calls dismissKeyboard, so only one of keyboardContainer and
 * dialog is set, and getInstance keeps one toolkit per activity in a weak map.
 */
package org.valmebex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.ArrowKeyMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class MathKeyboardToolkit implements View.OnClickListener, View.OnFocusChangeListener, KeyboardListener {
    private final Activity activity;    // top level activity
    final Context context;
    private View keyboardContainer;     // keyboard is shown inline
    private Dialog dialog;              // keyboard is shown inside a dialog
    private View currentTarget;         // current target (EditText)

    // each activity can only have one instance of MathKeyboardToolkit; it is held weakly, since it
    // holds its activity, the key, and would keep the entry alive
    private static final WeakHashMap instances = new WeakHashMap();

    private MathKeyboardToolkit(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public static MathKeyboardToolkit getInstance(Activity activity) {
        // Values are weak references, so a toolkit already collected reads as null and a fresh one
        // replaces it for the same activity.
        WeakReference instance = (WeakReference) instances.get(activity);
        MathKeyboardToolkit toolkit = instance == null ? null : (MathKeyboardToolkit) instance.get();
        if (toolkit == null) {
            toolkit = new MathKeyboardToolkit(activity);
            instances.put(activity, new WeakReference(toolkit));
        }
        return toolkit;
    }

    private int getPopupHeight() {
        final Window window = activity.getWindow();
        final int screenHeight = window.getDecorView().getHeight();
        // Sixty percent of the decor view's current height, e.g. 2000 px gives 1200; before the
        // first layout the height is 0, and so is the result.
        return (int) (screenHeight * 0.6);
    }

    /**
     * Depth-first search of the view tree; a view counts as inside itself.
     */
    private boolean containsView(View parent, View view) {
        if (parent == view) {
            return true;
        } else if (parent instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) parent;
            final int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                if (containsView(group.getChildAt(i), view)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showInlineKeyboard() {
        dismissKeyboard();
        // A null anchor makes the keyboard edit whatever view holds the activity window's focus.
        final MathKeyboard keyboard = new MathKeyboard(context, activity, null);
        final View keyboardView = keyboard.getKeyboardView();
        keyboard.setListener(this);
        keyboard.setInputVisible(false);   // hide the EditText

        // we don't know the height of the inline keyboard yet,
        // but we can't set height to WRAP_CONTENT.
        // so just give 0.6 window's height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getPopupHeight());
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        // container to show keyboard
        RelativeLayout container = new RelativeLayout(context);
        container.addView(keyboardView, params);

        // The container fills the content area over the existing views, and the keyboard sits at
        // its bottom.
        activity.addContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));

        keyboardContainer = container;
    }

    private void showDialogKeyboard(View target) {
        dismissKeyboard();

        final MathKeyboard keyboard = new MathKeyboard(context, activity, target);
        final View keyboardView = keyboard.getKeyboardView();
        keyboard.setListener(this);
        keyboard.setInputVisible(true);

        Dialog dialog = new Dialog(context, KeyboardStyles.FullScreenDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Copies the activity's fullscreen flag so the dialog is fullscreen exactly when the
        // activity is.
        int fullscreen = activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (fullscreen != 0) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setOnDismissListener(new KeyboardDismissListener(this, dialog));
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(keyboardView);
        dialog.show();

        this.dialog = dialog;
    }

    public void dismissKeyboard() {
        if (keyboardContainer != null) {
            ViewGroup parent = (ViewGroup) keyboardContainer.getParent();
            parent.removeView(keyboardContainer);
            keyboardContainer = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Clearing the target here makes the next showFor for any view build a fresh keyboard.
        currentTarget = null;
    }

    public void showFor(View target) {
        // A keyboard closed by the user opens again for the same target.
        if (currentTarget != target || !isShowing()) {
            if (containsView(activity.getWindow().getDecorView(), target)) {
                // activity toplevel
                showInlineKeyboard();
            } else {
                showDialogKeyboard(target);
            }
            // Set after the show, whose dismissKeyboard clears it.
            currentTarget = target;
        }
    }

    /**
     * Prepares an EditText for the calculator keyboard: arrow keys move the caret, the system
     * keyboard stays closed on focus, and clicks and focus changes route to showFor; any exception
     * is logged rather than thrown to the caller.
     */
    public void install(EditText target) {
        try {
            // care arrow keys
            target.setMovementMethod(ArrowKeyMovementMethod.getInstance());
            target.setShowSoftInputOnFocus(false);
            target.setImeOptions(EditorInfo.IME_ACTION_DONE);
            target.setOnClickListener(this);
            target.setOnFocusChangeListener(this);
        } catch (Throwable e) {
            Log.e("ValmeBex", "Could not init MathKeyboardToolkit", e);
        }
    }

    public boolean isShowing() {
        // A dialog still set but no longer showing, such as one closed by the user, counts as
        // hidden, which lets showFor reopen it.
        return (keyboardContainer != null) || (dialog != null && dialog.isShowing());
    }

    @Override
    public void onClick(View view) {
        showFor(view);
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        if (gainFocus) {
            showFor(view);
        } else {
            // Focus leaving another installed field does not close the keyboard that belongs to
            // the current target.
            if (view == currentTarget) {
                dismissKeyboard();
            }
        }
    }

}
