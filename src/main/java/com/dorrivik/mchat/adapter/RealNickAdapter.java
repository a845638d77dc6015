/*
 * Shows the real-name nameplate templates as an image with a name caption, and opens
 * MakeMingActivity for the tapped template.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MakeMingActivity;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.RealNickModleBean;
import com.dorrivik.mchat.utils.Tools;

import java.util.List;

/**
 * 实名铭牌 列表 数据适配器
 */

public class RealNickAdapter extends CommonAdapter<RealNickModleBean.DataList> {

    /**
     * Used both to load images with Glide and to start the editor activity.
     */
    private Context context;

    public RealNickAdapter(Context context, int layoutId, List<RealNickModleBean.DataList>
            dataList) {
        super(context, layoutId, dataList);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final RealNickModleBean.DataList item, final int position) {
        ImageView realnick = viewHolder.getView(R.id.image_realnick);
        Glide.with(context).load(item.getImageFront()).into(realnick);
        // When Tools.isEmpty reports the name empty, the caption shows a blank string instead.
        String name=item.getName();
        if (Tools.isEmpty(name)){
            name ="";
        }
        viewHolder.setText(R.id.text_cardNo,name);

        // Only the image takes taps. The extras carry the template id as typeId, its infoUrl, and
        // the raw name rather than the blank used for the caption.
        realnick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity( new Intent(context, MakeMingActivity.class).putExtra("typeId", item.getId())
                        .putExtra("infoUrl",item.getInfoUrl())
                        .putExtra("name",item.getName()));

            }
        });
    }
}
