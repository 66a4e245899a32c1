/*
 * Backs a grid of square tool icons, one cell per visible tool in the tool list. getView reuses an
 * ImageView cell when one is given and binds a new SelectionMarkerDrawable for each tool. That
 * drawable paints the icon and outlines it when it is the active tool. execute() only notifies the
 * grid so the cells redraw.
 */
package org.valmebex.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class IconGridAdapter extends BaseAdapter implements Task {
    private final Construction source;
    private final ToolList model;

    public IconGridAdapter(Construction source, ToolList model) {
        this.source = source;
        this.model = model;
    }

    @Override
    public void execute() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.model.getVisibleCount();
    }

    @Override
    public Object getItem(int position) {
        return this.model.getTool(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 48 sp in pixels, used both as the cell's minimum size and as the icon's edge length.
        int size = (int) Units.spToPx(parent.getResources(), 48.0f);
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(parent.getContext());
            imageView.setMinimumWidth(size);
            imageView.setMinimumHeight(size);
            imageView.setPadding(0, 0, 0, 0);
            convertView = imageView;
        } else {
            imageView = (ImageView) convertView;
        }
        // A new drawable is made on every bind; the tool's getOrder value is used as the icon's
        // resource id.
        imageView.setImageDrawable(new SelectionMarkerDrawable(parent.getContext(), this.model.getVisibleTool(position).getOrder(), size, this.source, this.model, position, parent));
        return convertView;
    }
}
