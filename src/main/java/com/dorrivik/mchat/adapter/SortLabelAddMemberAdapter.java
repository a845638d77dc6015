/*
 * Renders a pinyin-sorted friend list for adding members to a label. Friends whose tag id is above
 * zero are shown with a grey dot, cannot be tapped and are kept selected. Every other row can be
 * toggled by tapping its selection dot. convert draws each row and shows a letter header only on
 * the first row of its letter group, which getPositionForSection finds by scanning mDatas. The
 * chosen set lives in each LabelFriend's selFlag, so callers read it back from the list objects
 * they passed in.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.LabelFriend;

import java.util.List;

public class SortLabelAddMemberAdapter extends CommonAdapter<LabelFriend> {

    public SortLabelAddMemberAdapter(Context context, List<LabelFriend> datas) {
        super(context, R.layout.list_sel_contacts_sort_item, datas);
    }

    /**
     * Swaps the backing list by reference, so later edits to the caller's list appear on the next
     * redraw.
     */
    public void updateListView(List<LabelFriend> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder viewHolder, LabelFriend item, int position) {
        viewHolder.setImageUrlRound(R.id.iv_img, item.getImg());
        viewHolder.setText(R.id.tv_name, item.getName());

        //设置分类
        TextView ll_catalog = viewHolder.getView(R.id.tv_catalog);
        // The header shows only on the first row whose first pinyin matches, ignoring case. For
        // letters a, a, b, rows 0 and 2 get headers. INVISIBLE keeps the header's space, so every
        // row keeps the same height.
        int section = getPositionForSection(item.getFirstPinYin());
        if (position == section) {
            ll_catalog.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_catalog, item.getFirstPinYin().toUpperCase());
        } else {
            ll_catalog.setVisibility(View.INVISIBLE);
        }

        //已拥有该标签的群成员
        ImageView iv_sel = viewHolder.getView(R.id.iv_sel);
        // The grey dot is repainted and selFlag is forced true on every bind. Clearing the
        // listener matters because a recycled view may still hold one from an unlocked row.
        if (item.getTagId() > 0) {
            iv_sel.setImageResource(R.drawable.icon_point_gray);
            iv_sel.setOnClickListener(null);
            item.setSelFlag(true);
        } else {
            if (item.isSelFlag()) {
                iv_sel.setImageResource(R.drawable.icon_point_sel);
            } else {
                iv_sel.setImageResource(R.drawable.icon_point_unsel);
            }

            // A new listener on each bind ties the tap to the item shown now, not to whatever item
            // the recycled view held before.
            iv_sel.setOnClickListener(new MyOnClickListener(item));
        }
    }

    //---------------------------点击事件-------------------------------

    private class MyOnClickListener implements View.OnClickListener {
        private LabelFriend item;

        public MyOnClickListener(LabelFriend item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_sel:
                    // Flips the flag and repaints only this view, with no list refresh, so the
                    // item and its icon stay in step.
                    if (item.isSelFlag()) {
                        item.setSelFlag(false);
                        ((ImageView) v).setImageResource(R.drawable.icon_point_unsel);
                    } else {
                        item.setSelFlag(true);
                        ((ImageView) v).setImageResource(R.drawable.icon_point_sel);
                    }
                    break;
            }
        }
    }

    //---------------------------功能-------------------------------

    /**
     * 根据分类首字母获取该分类第一次出现的位置，没有则返回-1
     */
    private int getPositionForSection(String catalog) {
        // Returns the first matching index, or -1. The scan starts from the top on every call.
        // catalog must not be null, or equalsIgnoreCase throws.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDatas.get(i).getFirstPinYin();
            if (catalog.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }
        return -1;
    }
}
