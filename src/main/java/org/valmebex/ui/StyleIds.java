/*
 * Style resource ids from R under short names the rest of the code can use.
 */
package org.valmebex.ui;

/**
 * Aliases for style resources. NewBorderlessDialog is the theme of the properties popups.
 */
public final class StyleIds {
    public static final int Theme_AppCompat_Light_DarkActionBar = R.style.Theme_AppCompat_Light_DarkActionBar;
    public static final int NewBorderlessDialog = R.style.NewBorderlessDialog;
}
