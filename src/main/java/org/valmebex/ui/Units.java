/*
 * Converts scaled pixels to pixels using the display density and font scale from the given
 * resources.
 */
package org.valmebex.ui;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Units {
    public static float spToPx(Resources resources, float sp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }
}
