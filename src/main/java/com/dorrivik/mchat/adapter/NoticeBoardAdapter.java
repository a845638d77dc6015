/*
 * Shows notice-board entries, with each row's title and update time; "-" stands in for an empty
 * value.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.AllHelpBean;
import com.dorrivik.mchat.utils.Tools;

import java.util.List;

//公告板
public class NoticeBoardAdapter extends CommonAdapter<AllHelpBean> {

	private Context context;

	public NoticeBoardAdapter(Context context, int layoutId, List<AllHelpBean> datas) {
		super(context, layoutId, datas);
		this.context = context;
	}

	@Override
	protected void convert(ViewHolder hodler, AllHelpBean item, int position) {
		String title=item.getName();
		// Tools.isEmpty decides when the "-" placeholder is shown; the same rule applies to the
		// time below.
		hodler.setText(R.id.noticeboard_title,Tools.isEmpty(title) ? "-" :title);

		String updateTime=item.getUpdateTime();
		hodler.setText(R.id.noticeboard_time,Tools.isEmpty(updateTime) ? "-" :updateTime);
	}

	
	
}
