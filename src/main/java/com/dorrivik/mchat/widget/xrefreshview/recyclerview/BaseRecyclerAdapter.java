package com.dorrivik.mchat.widget.xrefreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter with an optional header row in front of the data rows. Subclasses give
 * the data count (getAdapterItemCount), create and bind data rows (isItem is true for them), and
 * wrap the header view in a holder (getViewHolder). Positions passed to the isItem binder count
 * data rows only. The load-more footer is drawn by XRefreshView itself, so no row is a footer.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_HEADER = -1;
    private View headerView;

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    /**
     * Inflates the layout as the header row and returns it, so callers can fill it.
     */
    public View setHeaderView(int id, RecyclerView recyclerView) {
        headerView = LayoutInflater.from(recyclerView.getContext()).inflate(id, recyclerView, false);
        notifyDataSetChanged();
        return headerView;
    }

    public boolean isHeader(int position) {
        return headerView != null && position == 0;
    }

    public boolean isFooter(int position) {
        return false;
    }

    private int getStart() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return getViewHolder(headerView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!isHeader(position)) {
            onBindViewHolder(holder, position - getStart(), true);
        }
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + getStart();
    }
}
