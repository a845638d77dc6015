/*
 * A plain BaseAdapter that inflates item_qiye_img for each row and loads that row's URL into its
 * ImageView with Glide. A null list shows as empty.
 */
package com.dorrivik.mchat.adapter.qiyeImage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;

import java.util.List;

/**
 * Grid of an enterprise's images, given by URL.
 */
public class QiYeImgRecyclerAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    public QiYeImgRecyclerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused, but the view is still looked up on every bind because no
            // holder is kept.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_qiye_img, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_qiye_img);
        // Loading into a reused ImageView replaces Glide's earlier request for it, so a recycled
        // row does not show the previous URL's image.
        Glide.with(context).load(getItem(position)).into(imageView);
        return convertView;
    }
}
