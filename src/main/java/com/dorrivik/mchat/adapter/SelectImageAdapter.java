/*
 * Binds each string in the list, a URL or a local path, to the iv_select_image view of the
 * caller's row layout through ViewHolder.setImageUrl.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;

import java.util.List;

/**
 * Rows of images given by URL or local path (attached pages).
 */
public class SelectImageAdapter extends CommonAdapter<String> {

    public SelectImageAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item, int position) {
        viewHolder.setImageUrl(R.id.iv_select_image, item);
    }
}
