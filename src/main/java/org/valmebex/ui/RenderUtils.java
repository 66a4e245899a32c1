/*
 * Declares an empty public final class with no fields or methods.
 */
package org.valmebex.ui;

public final class RenderUtils {
}
