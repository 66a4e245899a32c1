/*
 * Base activity that only inflates, stores and routes the options menu; subclasses supply the mode
 * switching and the menu and expand handlers of MenuActionListener.
 */
package org.valmebex.ui;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Activity base of the main screen. It creates the options menu from {@link MainIds#main},
 * hands each chosen item to {@link #onMenuAction(int)} and keeps the menu for
 * {@link #getMenu()}. The save item's action view holds the project title; its expand and
 * collapse reach the subclass as onMenuItemActionExpand/Collapse.
 */
public abstract class CalculatorActivity extends AppCompatActivity implements MenuActionListener {

	private Menu menu;

	/**
	 * Shows the menu items of the given mode (0 normal, 1 selection, 2 title editing).
	 */
	public abstract void setMode(int mode);

	/**
	 * Null until the options menu is created.
	 */
	public Menu getMenu() {
		return menu;
	}

	public EditText getProjectTitle() {
		// onCreateOptionsMenu must have run first, since the menu field is null before that; the
		// title field is looked up inside the save item's action view.
		return (EditText) MenuItemCompat.getActionView(menu.findItem(ViewIds.menuSaveProject))
				.findViewById(ViewIds.valmebexProjectTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MainIds.main, menu);
		this.menu = menu;
		MenuItemCompat.setOnActionExpandListener(menu.findItem(ViewIds.menuSaveProject), this);
		// The items start in the normal mode, which also applies the pro flag.
		setMode(0);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		onMenuAction(item.getItemId());
		// Returning true for every item marks it handled, so no item falls through to the default
		// handling.
		return true;
	}
}
