/*
 * Shows a card-holder list in which each row loads an entry's front image into image_realnick with
 * Glide and hides text_cardNo. The caller picks the layout, which must contain both ids.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.YellowPageBean;

import java.util.List;

//名片夹
public class YellowDirectoryAdapter extends CommonAdapter<YellowPageBean.DataList> {

    private Context context;

    public YellowDirectoryAdapter(Context context, int layoutId, List<YellowPageBean.DataList> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }



    @Override
    protected void convert(ViewHolder viewHolder, YellowPageBean.DataList item, int position) {
        ImageView realnick = viewHolder.getView(R.id.image_realnick);
        Glide.with(context).load(item.getImageFront()).into(realnick);//正面
        // Hidden on every bind, so a recycled row never shows the card number view.
        viewHolder.setVisible(R.id.text_cardNo,false);
    }


}
