package com.dorrivik.mchat.adapter.commonrecycler.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one RecyclerView item, handed to an ItemViewDelegate to bind.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
