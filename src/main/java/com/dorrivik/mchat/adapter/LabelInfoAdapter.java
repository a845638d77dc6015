/*
 * Lists the members of one label, each row showing a round avatar loaded from the member's image
 * URL and the member's name.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.LabelMember;

import java.util.List;

public class LabelInfoAdapter extends CommonAdapter<LabelMember>{

    public LabelInfoAdapter(Context context,List<LabelMember>datas) {
        super(context, R.layout.list_label_info_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, LabelMember item, int position) {
        // The avatar is loaded from the URL and displayed as a round image in the iv_img view.
        viewHolder.setImageUrlRound(R.id.iv_img,item.getImg());
        viewHolder.setText(R.id.tv_name,item.getName());
    }
}
