/*
 * Binds one day's check-in entries: avatar loaded with Glide, name, time and location. The layout
 * is fixed in the constructor, and the stored context is used only for image loading.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.GroupSignDayRecord;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.widget.RoundImageView;

import java.util.List;

/**
 * 群签到考勤具体某天的人员考勤情况adapter
 */

public class GroupSignDayRecordAdapter extends CommonAdapter<GroupSignDayRecord.Record> {

    private Context context;

    public GroupSignDayRecordAdapter(Context context, List<GroupSignDayRecord.Record> datas) {
        super(context, R.layout.list_group_sign_day_record_item, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final GroupSignDayRecord.Record item, int position) {
        RoundImageView image = viewHolder.getView(R.id.iv_img);
        Glide.with(context).load(item.getHeadImg()).into(image);
        viewHolder.setText(R.id.tv_name, item.getName());
        viewHolder.setText(R.id.tv_date, item.getCreateTime());
        String location=item.getLocation();
        // An empty location is replaced with an empty string before it is set, so the row shows
        // blank text.
        if (Tools.isEmpty(location)){
            location="";
        }
        viewHolder.setText(R.id.tv_location, location);
    }
}
