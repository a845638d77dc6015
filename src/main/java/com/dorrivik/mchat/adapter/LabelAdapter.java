/*
 * Lists labels, each row showing the label name followed by its member count in parentheses.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.LabelTitle;

import java.util.List;

public class LabelAdapter extends CommonAdapter<LabelTitle> {

    public LabelAdapter(Context context, List<LabelTitle> datas) {
        super(context, R.layout.list_label_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, LabelTitle item, int position) {
        // Example: a label named Friends with 3 people shows as "Friends (3)".
        viewHolder.setText(R.id.tv_name, item.getName() + " (" + item.getNumberOfPeople() + ")");
    }
}
