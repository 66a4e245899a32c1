/*
 * Static wrappers over the support library's MenuItemCompat; collapse returns whether the action
 * view was collapsed.
 */
package org.valmebex.ui;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

/**
 * Collapses or queries the action view of a menu item.
 */
final class MenuUtil {

	private MenuUtil() {
	}

	static boolean collapse(MenuItem item) {
		return MenuItemCompat.collapseActionView(item);
	}

	static boolean isExpanded(MenuItem item) {
		return MenuItemCompat.isActionViewExpanded(item);
	}
}
