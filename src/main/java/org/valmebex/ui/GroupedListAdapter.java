/*
 * Shows the construction's objects, minus any axis objects, in an expandable list grouped by each
 * object's level-1 label, with each object's name and level-0 label as a child row. The groups are
 * built lazily: every getter first calls ensureBuilt, which fills the two parallel lists only when
 * the built flag is false. execute() clears that flag and notifies the list, so the next getter
 * call regroups from the current objects. Tapping a child passes that object back to the
 * construction's selectObject.
 */
package org.valmebex.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupedListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener, Task {
    private final Construction source;
    /**
     * False means groupKeys and groups are stale and must be rebuilt before any position is read.
     */
    private boolean built = false;
    /**
     * Parallel to groups: the key at index i labels the list at index i, in order of first
     * appearance.
     */
    private final List groupKeys = new ArrayList();
    private final List groups = new ArrayList();

    public GroupedListAdapter(Construction source) {
        this.source = source;
    }

    private String groupKeyOf(MapFeature feature) {
        return feature.getLabel(source, 1);
    }

    /**
     * Groups in one pass over the objects. Keys are looked up with a linear indexOf, so a new key
     * starts a group and a repeat joins it. For example, objects A, B, C with keys "P", "L", "P"
     * give groupKeys [P, L] and groups [[A, C], [B]].
     */
    private void ensureBuilt() {
        if (!built) {
            this.groupKeys.clear();
            this.groups.clear();
            Iterator it = this.source.getObjects().iterator();
            while (it.hasNext()) {
                MapFeature feature = (MapFeature) it.next();
                if (!this.source.isAxis(feature)) {
                    String groupKey = groupKeyOf(feature);
                    int groupPosition = this.groupKeys.indexOf(groupKey);
                    List group;
                    if (groupPosition >= 0) {
                        group = (List) this.groups.get(groupPosition);
                    } else {
                        this.groupKeys.add(groupKey);
                        group = new ArrayList();
                        this.groups.add(group);
                    }
                    group.add(feature);
                }
            }
            this.built = true;
        }
    }

    @Override
    public void execute() {
        // Only marks the data stale; the actual regrouping waits for the list's next getter call.
        this.built = false;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ensureBuilt();
        return ((List) this.groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group index into the high 32 bits and the child index into the low bits, so
        // group 2, child 5 gives 2 × 2^32 + 5.
        return ((long) groupPosition << 32) + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // The inflated root is cast straight to TextView, so the item_child layout must be a
            // bare TextView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_child, null);
            textView = (TextView) convertView;
        } else {
            textView = (TextView) convertView;
        }
        MapFeature feature = (MapFeature) getChild(groupPosition, childPosition);
        String name = feature.getName();
        String description = feature.getLabel(this.source, 0);
        // Name "A" with label "(1, 2)" shows "A: (1, 2)"; a null label shows just "A".
        textView.setText(new StringBuilder().append(name).append(description == null ? "" : ": " + description).toString());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ensureBuilt();
        return ((List) this.groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        ensureBuilt();
        return this.groupKeys.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        ensureBuilt();
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_group, null);
            textView = (TextView) convertView;
        } else {
            textView = (TextView) convertView;
        }
        textView.setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which can move to other objects after a rebuild, so they are
        // reported as not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        this.source.selectObject((MapFeature) getChild(groupPosition, childPosition));
        // Returning true tells the list the click is handled.
        return true;
    }
}
