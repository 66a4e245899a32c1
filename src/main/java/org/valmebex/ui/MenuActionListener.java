/*
 * Listener for menu selections by item id, which also hears action views expand and collapse.
 */
package org.valmebex.ui;

import android.support.v4.view.MenuItemCompat;

/**
 * Receives the chosen menu items and the expand/collapse of the project title's action view.
 */
public interface MenuActionListener extends MenuItemCompat.OnActionExpandListener {
	void onMenuAction(int id);
}
