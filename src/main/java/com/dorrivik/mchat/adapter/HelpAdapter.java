/*
 * Lists help entries by name in a row layout chosen by the caller, with one text view per row.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.AllHelpBean;
import com.dorrivik.mchat.utils.Tools;

import java.util.List;

public class HelpAdapter extends CommonAdapter<AllHelpBean> {
    public HelpAdapter(Context context, int layoutId, List<AllHelpBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, AllHelpBean item, int position) {
        String title =item.getName();
        // A null or empty name is replaced with an empty string, so the text view of a recycled
        // row is always overwritten rather than keeping text from an earlier entry.
        if (Tools.isEmpty(title)){
            title="";
        }
        viewHolder.setText(R.id.item_help,title);
    }
}
