/*
 * Binds each image URL in the list to one ImageView in the caller's row layout, loading it through
 * ViewHolder.setImageUrl.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;

import java.util.List;

/**
 * Grid of the images of one collection or album entry.
 */
public class CollectImageAdapter extends CommonAdapter<String> {

    public CollectImageAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item, int position) {
        // The layout id passed to the constructor must contain iv_collect_image.
        viewHolder.setImageUrl(R.id.iv_collect_image, item);
    }
}
