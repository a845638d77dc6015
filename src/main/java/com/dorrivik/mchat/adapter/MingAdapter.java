/*
 * Lists entries by name in a caller-chosen layout and highlights one selected position, in orange
 * on white, while other rows use dark grey on a transparent background.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.MingBean;

import java.util.List;

public class MingAdapter extends CommonAdapter<MingBean> {

    /**
     * -1 marks that nothing is selected.
     */
    private int selectedPosition = -1;

    public MingAdapter(Context context, int layoutId, List<MingBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * No redraw is triggered here; the highlight moves only when rows are next bound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected void convert(ViewHolder holder, MingBean item, int position) {
        TextView name = holder.getView(R.id.ming_name);
        String nam = item.getName();
        // A null or empty name is shown as "-".
        if (TextUtils.isEmpty(nam)) {
            nam = "-";
        }
        name.setText(nam);
        // Every bind sets both the color and the background, so a recycled row never keeps a stale
        // highlight.
        if (selectedPosition == position) {
            name.setTextColor(Color.parseColor("#F39800"));
            name.setBackgroundColor(Color.WHITE);
        } else {
            name.setTextColor(Color.parseColor("#333333"));
            name.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
