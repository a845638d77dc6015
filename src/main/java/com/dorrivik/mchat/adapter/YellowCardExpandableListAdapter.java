/*
 * Feeds an ExpandableListView with a two-level list of areas, using the platform's simple layouts
 * for both levels. Groups come straight from the caller's list, and each group's children are read
 * from its getSubArea list on every call. Changes to either list therefore show after
 * notifyDataSetChanged.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorrivik.mchat.bean.httpbean.IndustryBean;

import java.util.List;

/**
 * Areas of the yellow pages: each group is an area, its children are the entries of getSubArea.
 */
public class YellowCardExpandableListAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    private final List<IndustryBean> list;

    public YellowCardExpandableListAdapter(Context context, List<IndustryBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<IndustryBean> subArea = list.get(groupPosition).getSubArea();
        // A null sub-area list counts as zero children, so the group expands to nothing and
        // getChild is never called for it.
        return subArea == null ? 0 : subArea.size();
    }

    @Override
    public IndustryBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public IndustryBean getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getSubArea().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and repeat across groups, which hasStableIds returning false
        // declares.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered. text1 is the TextView id inside the
            // platform layout.
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getChild(groupPosition, childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for ExpandableListView to report child clicks.
        return true;
    }
}
