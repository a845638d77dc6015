// Stand-in for com.github.thepacific:adapter (not served): a RecyclerView adapter over a list, one item layout.
package com.pacific.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapterHelper> {
    protected final Context context;
    private final int layoutResId;
    protected final ArrayList<T> data;

    public RecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public RecyclerAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    protected abstract void convert(RecyclerAdapterHelper helper, T item);

    @Override
    public RecyclerAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerAdapterHelper(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerAdapterHelper helper, int position) {
        convert(helper, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public ArrayList<T> getAll() {
        return data;
    }

    public void add(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void addAll(List<T> items) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
