package org.valmebex.ui;

import android.view.View;

import java.util.ArrayList;

/**
 * Each holder owns its touch state, item list and settings. The presenter is fixed at
 * construction.
 */
public class ViewHolder {
	public View view;
	public TouchState touchState;
	public ArrayList items;
	public ViewSettings settings;
	final Presenter host;
	
	public ViewHolder(Presenter presenter) {
		host = presenter;
		touchState = new TouchState();
		items = new ArrayList();
		settings = new ViewSettings();
	}
}
