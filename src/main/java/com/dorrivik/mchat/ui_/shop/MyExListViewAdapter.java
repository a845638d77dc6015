/*
 * Feeds an ExpandableListView with location groups and their children. groupList has one entry per
 * group and childList holds, at the same index, that group's children, so the two lists must stay
 * equal in length and in step. Rows are inflated only when no recycled convertView is passed, then
 * filled by bindGroupView or bindChildView, and the group icon follows the expanded state.
 */
package com.dorrivik.mchat.ui_.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.been_.LocationAddress;

import java.util.List;

/**
 * 描述：找商家界面＝
 */
public class MyExListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Needs one inner list per group; a missing or null entry makes getChildrenCount fail.
     */
    private final List<List<LocationAddress>> childList;
    private final List<LocationAddress> groupList;
    private Context context;
    private LayoutInflater mInflater;
    private MyExListViewAdapter.onChildItemClickListener listener;

    public MyExListViewAdapter(Context context, List<List<LocationAddress>> childList, List<LocationAddress> groupList) {
        this.context = context;
        this.childList = childList;
        this.groupList = groupList;
        // The inflater is fetched once here and reused by both view methods.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnChildItemClickListener(MyExListViewAdapter.onChildItemClickListener listener) {
        this.listener = listener;

    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions: group 3 gets id 3.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the index within the group, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        // Inflate only on first use; a recycled row is rebound as is.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_find_shop_group_layout, viewGroup, false);

        }

        bindGroupView(convertView, groupPosition, isExpanded);

        return convertView;
    }


    private void bindGroupView(View convertView, int groupPosition, boolean isExpanded) {
        // Both views are looked up on every bind, recycled row or not.
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView ivDownUp = (ImageView) convertView.findViewById(R.id.iv_icon);

        tvTitle.setText(groupList.get(groupPosition).getName());

        if (isExpanded) {// ture is Expanded or false is not isExpanded

            // list_ic_keep marks an open group and list_ic_expand a closed one.
            ivDownUp.setImageResource(R.mipmap.list_ic_keep);
        } else {
            ivDownUp.setImageResource(R.mipmap.list_ic_expand);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the ExpandableListView report clicks on child rows to its
        // child-click listener.
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Child rows use their own layout, which must also contain an R.id.tv_name TextView.
            convertView = mInflater.inflate(R.layout.item_find_shop_child_layout, viewGroup, false);

        }
        bindChildView(convertView, groupPosition, childPosition);
        return convertView;
    }

    private void bindChildView(View convertView, int groupPosition, final int childPosition) {
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(childList.get(groupPosition).get(childPosition).getName());
    }

    public interface onChildItemClickListener {
        void shelfDelete(int groupPosition, int childPosition, int position);

        void addCommodity(int groupPositon, int position);
    }

    static class GroupViewHolder {
        TextView tvTitle;
        ImageView ivDownUp;
    }

    static class ChildViewHolder {
        TextView tvName;
    }
}
