/*
 * Exposes the dark keyboard layout resource id, which MathKeyboard inflates.
 */
package org.valmebex.ui;

public final class KeyboardLayouts {
    public static final int keyboard_dark = R.layout.keyboard_dark;
}
