/*
 * Re-exports the calculator keyboard's style resource ids from R as named constants, so callers in
 * this package refer to styles through this class.
 */
package org.valmebex.ui;

public final class KeyboardStyles {
    public static final int Theme_CalcKeyboard = R.style.Theme_CalcKeyboard;
    public static final int Theme_CalcKeyboard_Display = R.style.Theme_CalcKeyboard_Display;
    public static final int Theme_CalcKeyboard_ButtonStyle = R.style.Theme_CalcKeyboard_ButtonStyle;
    public static final int Theme_CalcKeyboard_ButtonStyle_Digit = R.style.Theme_CalcKeyboard_ButtonStyle_Digit;
    public static final int Theme_CalcKeyboard_ButtonStyle_Digit_DeleteButton = R.style.Theme_CalcKeyboard_ButtonStyle_Digit_DeleteButton;
    public static final int Theme_CalcKeyboard_ButtonStyle_Operator = R.style.Theme_CalcKeyboard_ButtonStyle_Operator;
    public static final int Theme_CalcKeyboard_ButtonStyle_Function = R.style.Theme_CalcKeyboard_ButtonStyle_Function;
    public static final int Theme_CalcKeyboard_OperatorButton = R.style.Theme_CalcKeyboard_OperatorButton;
    public static final int Theme_CalcKeyboard_FunctionButton = R.style.Theme_CalcKeyboard_FunctionButton;
    /**
     * MathKeyboardToolkit uses this theme for the dialog it opens when the target lies outside the
     * activity's own view tree.
     */
    public static final int FullScreenDialog = R.style.FullScreenDialog;
}
