/*
 * Shows one line per attendance record: its creation time and weekday joined by a space. The row
 * layout is fixed in the constructor, so callers pass only the data.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.GroupSignAllRecord;

import java.util.List;

/**
 * 群签到考勤全部记录adapter
 */

public class GroupSignAllRecordAdapter extends CommonAdapter<GroupSignAllRecord.Record> {

    public GroupSignAllRecordAdapter(Context context, List<GroupSignAllRecord.Record> datas) {
        super(context, R.layout.list_group_sign_all_record_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final GroupSignAllRecord.Record item, int position) {
        // For example, a creation time T and weekday W display as "T W".
        viewHolder.setText(R.id.tv_date,item.getCreateTime()+" "+item.getWeek());
    }
}
