/*
 * Lists video entries as thumbnail tiles with a play overlay, reusing the image detail row layout.
 * Each tile loads the bean's image URL with Glide over a placeholder. A tap hands the whole video
 * bean to the caller's listener, unlike the image list, which reports only a position.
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
import com.dorrivik.mchat.bean.EarDetail;

public class EarDetailVideoAdapter extends BaseListViewAdapter<EarDetail.VideosBean> {

    private Context mContext;
    private OnItemClickListener clickListener;
    private Drawable placeholder;

    public EarDetailVideoAdapter(Context context, OnItemClickListener clickListener) {
        super(context);
        mContext = context;
        this.clickListener = clickListener;
        placeholder = ContextCompat.getDrawable(context, R.mipmap.icon_video_preview);
    }

    @Override
    public void onItemInflate(int position, final EarDetail.VideosBean item, ViewHolder.BaseViewHolder viewHolder, View rootView) {
        // The play icon is made visible on every bind, marking these tiles as videos within the
        // shared item layout.
        viewHolder.getImageView(R.id.iv_ear_detail_play).setVisibility(View.VISIBLE);
        ImageView ivDetailImage = viewHolder.getImageView(R.id.iv_ear_detail_image);
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder);

        Glide.with(mContext).load(item.getImg()).apply(options).into(ivDetailImage);
        ivDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The final item captured here is the bean this row was bound to, so the
                    // listener receives that video's full data; a null listener ignores the tap.
                    clickListener.onVideoItemClick(item);
                }
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.item_ear_detail_image;
    }

    public interface OnItemClickListener {
        void onVideoItemClick(EarDetail.VideosBean video);
    }
}
