/*
 * Backs a ListView with a private list of T. setList and clear change that list and call
 * notifyDataSetChanged. getView asks ViewHolder for a reused or newly inflated row, then hands it
 * to onItemInflate to fill.
 */
package com.dorrivik.mchat.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over one row layout (initLayout); subclasses fill each row in onItemInflate.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {
    private final Context context;
    /**
     * Owned by the adapter. setList copies into it, so later changes to the caller's list do not
     * show up here.
     */
    private final List<T> list = new ArrayList<>();

    public BaseListViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int initLayout();

    public abstract void onItemInflate(int position, T item, ViewHolder.BaseViewHolder viewHolder, View rootView);

    /**
     * Replaces the rows with a copy of data; null empties the list.
     */
    public void setList(List<T> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changing it directly skips notifyDataSetChanged; call that
     * afterwards.
     */
    public List<T> getList() {
        return list;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // initLayout is called for every row, but its value is used only when convertView is null
        // and a new row must be inflated.
        ViewHolder.BaseViewHolder holder = ViewHolder.get(context, convertView, parent, initLayout());
        onItemInflate(position, getItem(position), holder, holder.getConvertView());
        return holder.getConvertView();
    }
}
