/*
 * Lists industries with an alphabetical header letter and a single highlighted selection. The
 * header appears only on the first row whose first-pinyin letter matches the row's own letter,
 * found by scanning the inherited data list on every bind. The selected row is drawn in orange on
 * white, all others in dark grey on a transparent background.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.IndustryBean;

import java.util.List;

public class IndustryAdapter extends CommonAdapter<IndustryBean> {

    /**
     * -1 means no row is selected, since no row position is negative.
     */
    private int selectedPosition = -1;

    public IndustryAdapter(Context context, int layoutId, List<IndustryBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Stores the index without redrawing; the new highlight appears only once the rows are bound
     * again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected void convert(ViewHolder holder, IndustryBean item, int position) {
        TextView industry_first_pinyin = holder.getView(R.id.industry_first_pinyin);
        // 仅在该首字母第一次出现的位置显示分类字母
        if (position == getPositionForSection(item.getFirstPinYin())) {
            industry_first_pinyin.setVisibility(View.VISIBLE);
            industry_first_pinyin.setText(item.getFirstPinYin().toUpperCase());
        } else {
            // GONE frees the header's space, so non-header rows are shorter than header rows.
            industry_first_pinyin.setVisibility(View.GONE);
        }

        TextView name = holder.getView(R.id.industry_name);
        String nam = item.getName();
        // A null or empty name is shown as "-", so the row never looks blank.
        if (TextUtils.isEmpty(nam)) {
            nam = "-";
        }
        name.setText(nam);
        // Both color and background are set in each branch so a recycled row cannot keep the
        // highlight of another position.
        if (selectedPosition == position) {
            name.setTextColor(Color.parseColor("#F39800"));
            name.setBackgroundColor(Color.WHITE);
        } else {
            name.setTextColor(Color.parseColor("#333333"));
            name.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    /**
     * 根据首字母获取其第一次出现的位置，没有则返回-1
     */
    private int getPositionForSection(String catalog) {
        // Comparison ignores case, and the scan stops at the first match, so the cost grows with
        // the row's distance from the top of the list.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDatas.get(i).getFirstPinYin();
            if (catalog.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }

        return -1;
    }
}
