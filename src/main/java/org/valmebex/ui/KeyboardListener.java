/*
 * An interface with no methods; MathKeyboardToolkit implements it and MathKeyboard stores it.
 */
package org.valmebex.ui;

public interface KeyboardListener {
}
