/*
 * Binds the group-chat list: a round icon, a name and a letter header, plus a sign icon only for
 * groups of type 1102 with signSet 1. Tapping that icon passes the group's gid and row position to
 * the OnSignClickListener. The listener can be set at any time after construction or left unset.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.GroupInfo;

import java.util.List;

/**
 * @Description 首个界面 群聊
 */
public class SortGroupAdapter extends CommonAdapter<GroupInfo> {

    public void updateListView(List<GroupInfo> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    public SortGroupAdapter(Context context, int layoutId, List<GroupInfo> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(ViewHolder viewHolder, GroupInfo item, final int position) {

        viewHolder.setImageUrlRound(R.id.iv_img, item.getIconUrl());
        viewHolder.setText(R.id.tv_name, item.getName());
        ImageView iv_sign = viewHolder.getView(R.id.iv_sign);
        // Both conditions must hold. Any other group has the icon set GONE, so it offers no tap.
        if (item.getGroupType() == 1102 && item.getSignSet() == 1) {
            iv_sign.setVisibility(View.VISIBLE);
            iv_sign.setOnClickListener(new MyOnClickListener(item, position));
        } else {
            iv_sign.setVisibility(View.GONE);
        }

        TextView ll_catalog = viewHolder.getView(R.id.tv_catalog);

        // The header shows only on the first row whose first pinyin matches, ignoring case. For
        // example, in A, B, B it appears on rows 0 and 1, and INVISIBLE keeps the space on row 2.
        int section = getPositionForSection(item.getFirstPinYin());
        if (position == section) {
            ll_catalog.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_catalog, item.getFirstPinYin().toUpperCase());

        } else {
            ll_catalog.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Keeps the item and the position from bind time, so the callback gets the position the row
     * had when it was drawn.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private GroupInfo item;
        private int position;

        public MyOnClickListener(GroupInfo item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_sign:
                    // If no listener has been set yet, a tap does nothing.
                    if (onSignClickListener != null) {
                        onSignClickListener.OnSignClick(item.getGid(), position);
                    }
                    break;
            }
        }
    }

    /**
     * Returns the index of the first item whose first pinyin equals catalog, ignoring case, or -1
     * when none does. catalog must not be null.
     */
    private int getPositionForSection(String catalog) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDatas.get(i).getFirstPinYin();
            if (catalog.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }
        return -1;
    }

    public  interface OnSignClickListener {
         void OnSignClick(String gid, int position);
    }

    /**
     * Set through setOnSignClickListener and read only when a sign icon is tapped.
     */
    private OnSignClickListener onSignClickListener;

    public void setOnSignClickListener(OnSignClickListener onSignClickListener) {
        this.onSignClickListener = onSignClickListener;
    }


}
