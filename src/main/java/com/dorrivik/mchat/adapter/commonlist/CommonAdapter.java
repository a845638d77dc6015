/*
 * Base for ListView adapters with a single row layout. getView fetches or creates a ViewHolder for
 * the row and hands it, along with the item, to the subclass's convert. Subclasses only bind data,
 * while inflation and view lookup are shared.
 */
package com.dorrivik.mchat.adapter.commonlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over one row layout. mDatas is the caller's list itself (not a copy), so a
 * caller that changes it only has to call notifyDataSetChanged.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getItem is never reached in that case.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        // Does not notify the list view. Call notifyDataSetChanged after replacing the list.
        mDatas = datas;
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);
}
