/*
 * Fills one saved-item row with the friend's avatar, name, save time and saved text content.
 * Missing text fields become empty strings so a recycled row never keeps the previous item's
 * values. The content text is set to turn web addresses, emails, phone numbers and map addresses
 * into links.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.CollectionBean;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.widget.RoundImageView;

import java.util.List;

/**
 * 收藏适配
 */

public class CollectionAdapter extends CommonAdapter<CollectionBean.dataList> {

    private Context context;

    public CollectionAdapter(Context context, int layoutId, List<CollectionBean.dataList> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, CollectionBean.dataList item, int position) {
        RoundImageView icon = holder.getView(R.id.collection_icon);
        // Glide loads the avatar into the rounded image view asynchronously, tied to the lifecycle
        // of the adapter's context.
        Glide.with(context).load(item.getFriendHeadImg()).into(icon);  //头像

        String name = item.getFriendName();//名字
        if (Tools.isEmpty(name)) {
            name = "";
        }
        holder.setText(R.id.collection_name, name);

        String time = item.getColTime();//时间
        if (Tools.isEmpty(time)) {
            time = "";
        }
        holder.setText(R.id.collection_time, time);

        //内容
        String content = item.getContent();
        TextView contenttext = holder.getView(R.id.collection_content);
        if (Tools.isEmpty(content)) {
            content = "";
        }
        contenttext.setText(content);
        contenttext.setAutoLinkMask(Linkify.ALL);
        // LinkMovementMethod is what lets taps on the links in the content be handled.
        contenttext.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
