/*
 * Shows a list of image URLs as thumbnails, each loaded with Glide over a shared placeholder, and
 * reports taps back to the caller by item position. The caller supplies the listener at
 * construction, and a null listener makes taps do nothing.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.adapter.BaseListViewAdapter;
import com.dorrivik.mchat.base.adapter.ViewHolder;

public class EarDetailImageAdapter extends BaseListViewAdapter<String> {

    private Context mContext;
    private OnItemClickListener clickListener;
    /**
     * Resolved once in the constructor and reused for every row instead of being looked up on each
     * bind.
     */
    private Drawable placeholder;

    public EarDetailImageAdapter(Context context, OnItemClickListener clickListener) {
        super(context);
        mContext = context;
        this.clickListener = clickListener;
        placeholder = ContextCompat.getDrawable(context, R.mipmap.icon_video_preview);
    }

    @Override
    public void onItemInflate(final int position, String item, ViewHolder.BaseViewHolder viewHolder, View rootView) {
        ImageView earDetailImage = viewHolder.getImageView(R.id.iv_ear_detail_image);
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder);
        Glide.with(mContext).load(item).apply(options).into(earDetailImage);
        earDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is the one this row was bound with, captured as final by the
                    // click listener.
                    clickListener.onImageItemClick(position);
                }
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.item_ear_detail_image;
    }

    public interface OnItemClickListener {
        void onImageItemClick(int position);
    }
}
