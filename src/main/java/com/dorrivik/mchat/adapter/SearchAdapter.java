/*
 * Binds search results as a round avatar and a name, plus a line with the uid for type 0 only.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.SearchItem;

import java.util.List;

public class SearchAdapter extends CommonAdapter<SearchItem> {

    private int type;

    public SearchAdapter(Context context, int layoutId, List<SearchItem> datas, int type) {
        super(context, layoutId, datas);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder viewHolder, SearchItem item, final int position) {

        viewHolder.setImageUrlRound(R.id.iv_img, item.getImg());
        viewHolder.setText(R.id.tv_name, item.getName());
        // Any other type leaves tv_uid_code untouched, so it keeps whatever text the layout
        // already holds.
        if (type == 0) {
            viewHolder.setText(R.id.tv_uid_code, "铭片号：" + item.getUid());
        }
    }
}
