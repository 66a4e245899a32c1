/*
 * Feeds the dash-style list in the settings dialog: each row is an ImageView that shows a line
 * preview of the PropertiesPanel.DASH_STYLES entry at that position.
 */
package org.valmebex.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

class DashAdapter extends BaseAdapter {
	final PropertiesPanel panel;
	final Context context;
	final Button colorButton;
	DashAdapter(PropertiesPanel panel, Context context, Button colorButton) {
		this.panel = panel;
		this.context = context;
		this.colorButton = colorButton;
	}
	
	@Override
	public int getCount() {
		return PropertiesPanel.DASH_STYLES.length;
	}

	@Override
	public Object getItem(int position) {
		return PropertiesPanel.DASH_STYLES[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, which is the same index DashItemListener uses to pick the style.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled row is reused as it is, because every row this adapter creates is an
		// ImageView.
		if (convertView==null) {
			view = new ImageView(context);
		} else {
			view = convertView;
		}
		DashPattern style = PropertiesPanel.DASH_STYLES[position];
		((ImageView)view).setImageDrawable(PropertiesPanel.createDashDrawable(context, style, colorButton.getCurrentTextColor()));
		return view;
	}
}
