/*
 * Shared ARGB colours; COLOR_GREEN has the same channels as COLOR_DARK_GREEN but alpha 30.
 */
package org.valmebex.ui;

public interface ColorConstants {
  public static final int COLOR_ORANGE = ColorBits.argb(255, 153, 51, 0);

  public static final int COLOR_DARK_GREEN = ColorBits.argb(255, 0, 100, 0);

  public static final int COLOR_GREEN = ColorBits.argb(30, 0, 100, 0);
}
