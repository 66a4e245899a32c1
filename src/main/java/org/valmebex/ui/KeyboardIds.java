/*
 * Re-exports the keyboard layout's view ids from R as named constants; MathKeyboard uses them both
 * to find views in the inflated layout and to tell in onClick which key was pressed.
 */
package org.valmebex.ui;

public final class KeyboardIds {

    /**
     * key_input is the area shown or hidden by setInputVisible; it gets no click handler.
     */
    public static final int key_input = R.id.key_input;
    /**
     * The sin, cos and tan keys, and asin, acos, atan, sqrt and log below, insert their button
     * text followed by an opening bracket, e.g. "sin(".
     */
    public static final int key_cos = R.id.key_cos;
    public static final int key_sin = R.id.key_sin;
    public static final int key_tan = R.id.key_tan;

    public static final int key_asin = R.id.key_asin;
    public static final int key_acos = R.id.key_acos;
    public static final int key_atan = R.id.key_atan;
    public static final int key_sqrt = R.id.key_sqrt;
    public static final int key_log = R.id.key_log;
    public static final int key_symbol_e = R.id.key_symbol_e;
    public static final int key_symbol_pi = R.id.key_symbol_pi;

    public static final int key_delete = R.id.key_delete;
    public static final int key_openBracket = R.id.key_openBracket;
    public static final int key_closeBracket = R.id.key_closeBracket;

    public static final int key_digit7 = R.id.key_digit7;
    public static final int key_digit8 = R.id.key_digit8;
    public static final int key_digit9 = R.id.key_digit9;
    public static final int key_div = R.id.key_div;

    public static final int key_digit4 = R.id.key_digit4;
    public static final int key_digit5 = R.id.key_digit5;
    public static final int key_digit6 = R.id.key_digit6;
    public static final int key_mul = R.id.key_mul;
    public static final int key_digit1 = R.id.key_digit1;
    public static final int key_digit2 = R.id.key_digit2;
    public static final int key_digit3 = R.id.key_digit3;
    public static final int key_minus = R.id.key_minus;
    public static final int key_digit0 = R.id.key_digit0;
    public static final int key_dot = R.id.key_dot;
    public static final int key_equal = R.id.key_equal;
    public static final int key_plus = R.id.key_plus;

    /**
     * key_display is the read-only EditText that mirrors the target; key_symbol_more opens the
     * system keyboard; key_delete_alt acts like key_delete, including clearing on a long press.
     */
    public static final int key_display = R.id.key_display;
    public static final int key_symbol_x = R.id.key_symbol_x;
    public static final int key_symbol_more = R.id.key_symbol_more;
    public static final int key_delete_alt = R.id.key_delete_alt;
    public static final int key_power = R.id.key_power;
}
