/*
 * Implements an on-screen calculator keyboard: it inflates the dark layout, sends each key click
 * to insert, delete or clear text, and keeps a read-only display field and the focused EditText in
 * step. While the input area is visible, edits go to the display; otherwise they go straight to
 * the EditText found through the anchor view or the window's focus. Each change to the display
 * runs afterTextChanged, which copies text and selection to that EditText, and
 * setInputVisible(true) first copies the other way so the display starts from the field's text.
 */
package org.valmebex.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

public final class MathKeyboard implements TextWatcher, View.OnClickListener, View.OnLongClickListener {
    private final Activity activity;    // toplevel activity
    private final View keyboardView;    // the keyboard
    private final EditText displayField;    // the readonly display
    /**
     * Null when the toolkit shows the keyboard inline, so resolveTarget falls back to the window's
     * focused view.
     */
    private final View anchorView;  // the original target of the keyboard, typically a EditText
    private boolean inputVisible;   // if the keyboard input widget is visible
    private KeyboardListener listener;

    public MathKeyboard(Context context, Activity activity, View anchorView) {
        this.keyboardView = LayoutInflater.from(context)
                .inflate(KeyboardLayouts.keyboard_dark, null);
        this.displayField = keyboardView.findViewById(KeyboardIds.key_display);
        this.displayField.setShowSoftInputOnFocus(false);   // disable system keyboard
        // The listener is added before syncFocusToDisplay, so that first copy already fires
        // afterTextChanged; it writes nothing back because inputVisible is still false and the
        // target resolves to the same field.
        this.displayField.addTextChangedListener(this);
        this.activity = activity;
        this.anchorView = anchorView;
        bindKeys();
        syncFocusToDisplay();
    }

    /**
     * Returns the field that key presses edit: the display while the input area is visible,
     * otherwise the resolved focus view if it is an EditText, and null when it is not, in which
     * case every edit method does nothing.
     */
    private EditText getTargetField() {
        EditText f;
        if (inputVisible) {
            f = displayField;
        } else {
            View activeView = resolveTarget();
            f = (activeView instanceof EditText) ? (EditText) activeView : null;
        }
        return f;
    }

    private void bindKeys() {
        // long click on the delete keys clears the text
        keyboardView.findViewById(KeyboardIds.key_delete).setOnLongClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_delete_alt).setOnLongClickListener(this);
        // we want to handle all clicks
        keyboardView.findViewById(KeyboardIds.key_acos).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_asin).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_atan).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_closeBracket).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_cos).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_delete).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_delete_alt).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_digit0).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_digit1).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_digit2).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_digit3).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_digit4).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_digit5).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_digit6).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_digit7).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_digit8).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_digit9).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_div).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_dot).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_equal).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_log).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_minus).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_mul).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_openBracket).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_plus).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_sin).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_sqrt).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_symbol_e).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_symbol_more).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_symbol_pi).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_symbol_x).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_tan).setOnClickListener(this);
        keyboardView.findViewById(KeyboardIds.key_power).setOnClickListener(this);
    }

    /**
     * sync text from src to target
     */
    private void copyText(EditText src, EditText target) {
        // With the input area hidden, syncDisplayToFocus passes the focused field as both src and
        // target, so this check turns that call into a no-op instead of resetting the field's own
        // text.
        if (src != target) {
            target.setText(src.getText());
            // care selection
            target.setSelection(src.getSelectionStart(), src.getSelectionEnd());
        }
    }

    private void insertText(String text) {
        EditText f = getTargetField();
        if (f != null) {
            Editable editable = f.getEditableText();
            // Selection ends may come in either order, so min and max normalize them; e.g. start 5
            // and end 2 give range 2..5, which the key text replaces, while an empty range at 3
            // inserts at index 3.
            int selectStart = Math.min(f.getSelectionStart(), f.getSelectionEnd());
            int selectEnd = Math.max(f.getSelectionStart(), f.getSelectionEnd());
            if (selectStart != selectEnd) {
                editable.replace(selectStart, selectEnd, text);
            } else {
                editable.insert(selectEnd, text);
            }
        }
    }

    private View resolveTarget() {
        // prefer the anchor view while it has focus, else the window's focused view
        if (anchorView != null && anchorView.hasFocus()) {
            return anchorView;
        } else {
            // getCurrentFocus can return null, which the callers' instanceof checks treat like a
            // non-EditText.
            return activity.getWindow().getCurrentFocus();
        }
    }

    private void syncDisplayToFocus() {
        View view = resolveTarget();
        if (view instanceof EditText) {
            copyText(getTargetField(), (EditText) view);
        }
    }

    private void syncFocusToDisplay() {
        View view = resolveTarget();
        if (view instanceof EditText) {
            copyText((EditText) view, displayField);
        }
    }

    public View getKeyboardView() {
        return keyboardView;
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void setInputVisible(boolean visible) {
        // The display takes the focused field's text first, with edits made while it was hidden.
        if (visible) syncFocusToDisplay();
        // inputVisible is set after the sync, so when it was false the afterTextChanged that the
        // sync triggers still resolves the focused field as its own source and writes nothing
        // back.
        inputVisible = visible;
        keyboardView.findViewById(KeyboardIds.key_input)
                .setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //////////////
    // trigger //
    ////////////

    private void clearText() {
        EditText f = getTargetField();
        if (f != null) {
            f.getEditableText().clear();
        }
    }

    /**
     * With no selection this removes the one character before the caret, e.g. "12+3" with the
     * caret at 4 becomes "12+"; a caret at 0 deletes nothing, and a selection is removed whole.
     */
    private void deleteText() {
        EditText f = getTargetField();
        if (f != null) {
            Editable e = f.getEditableText();
            if (e.length() == 0) return;
            int selectStart = Math.min(f.getSelectionStart(), f.getSelectionEnd());
            int selectEnd = Math.max(f.getSelectionStart(), f.getSelectionEnd());
            if (selectStart != selectEnd) {
                e.delete(selectStart, selectEnd);
            } else if (selectEnd > 0) {
                e.delete(selectEnd - 1, selectEnd);
            }
        }
    }

    /**
     * Explicitly asks the input method manager to show the soft keyboard for the edited field,
     * with no flags.
     */
    private void showSystemKeyboard() {
        EditText f = getTargetField();
        if (f != null) {
            InputMethodManager manager = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(f, 0);
        }
    }

    /*********************
     * Implementations **
     ****************** */

    @Override
    public void onClick(View view) {
        // Delete keys and the more key are handled by id; every other bound key must be a Button,
        // since its label is the text inserted.
        int keyId = view.getId();
        if (keyId == KeyboardIds.key_delete || keyId == KeyboardIds.key_delete_alt) {
            deleteText();
        } else if (keyId == KeyboardIds.key_symbol_more) {
            // show the system keyboard
            showSystemKeyboard();
        } else {
            Button b = (Button) view;
            // Concatenating with "" turns the label's CharSequence into a String, so a key
            // labelled 7 inserts "7".
            final String text = "" + b.getText();

            if (keyId == KeyboardIds.key_sin ||
                    keyId == KeyboardIds.key_cos ||
                    keyId == KeyboardIds.key_tan ||
                    keyId == KeyboardIds.key_asin ||
                    keyId == KeyboardIds.key_acos ||
                    keyId == KeyboardIds.key_atan ||
                    keyId == KeyboardIds.key_log ||
                    keyId == KeyboardIds.key_sqrt) {
                insertText("" + text + "(");
            } else {
                insertText(text);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the two delete keys have this listener; returning true consumes the long press so
        // the delete click does not also fire.
        clearText();
        return true;
    }

    /**
     * TextWatcher needs all three callbacks; only afterTextChanged acts, once the display's edit
     * is complete.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every display change, whether from a key press or from syncFocusToDisplay, and
        // pushes the text to the focused field.
        syncDisplayToFocus();
    }

}
