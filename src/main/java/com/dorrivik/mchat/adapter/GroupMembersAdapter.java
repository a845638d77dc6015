/*
 * Binds group members with an avatar, a letter header, a name, an owner badge and an optional
 * selection marker that setSelFlag switches on. Selection is stored on each GroupMember through
 * its own setSelFlag, so the caller reads the chosen members from its list rather than from the
 * adapter. Letter headers assume the list is sorted by first pinyin letter.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.GroupMember;
import com.dorrivik.mchat.widget.RoundImageView;

import java.util.List;

/**
 * 群成员
 */

public class GroupMembersAdapter extends CommonAdapter<GroupMember> {

    private Context context;
    //是否展示单选框
    private boolean selFlag;

    public GroupMembersAdapter(Context context, int layoutId, List<GroupMember> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    public void updateListView(List<GroupMember> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag, so the caller must refresh the list before the change appears.
     */
    public void setSelFlag(boolean selFlag) {
        this.selFlag = selFlag;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final GroupMember item, int position) {
        RoundImageView icon = viewHolder.getView(R.id.iv_img);
        Glide.with(context).load(item.getImage()).into(icon);

        TextView tv_catalog = viewHolder.getView(R.id.tv_catalog);

        // A header shows only when this row is the first with its initial, as returned by
        // getPositionForSection.
        if (position == getPositionForSection(item.getFirstPinYin())) {
            tv_catalog.setVisibility(View.VISIBLE);
            tv_catalog.setText(item.getFirstPinYin().toUpperCase());
        } else {
            tv_catalog.setVisibility(View.INVISIBLE);
        }

        viewHolder.setText(R.id.tv_name, item.getName());
        ImageView iv_sel = viewHolder.getView(R.id.iv_sel);
        ImageView tv_owner = viewHolder.getView(R.id.tv_owner);

        Log.e("JpushRecviver", "convert: " + item.getMaster());
        // master == 1 marks the group owner and shows the badge.
        if (item.getMaster() == 1) {
            tv_owner.setVisibility(View.VISIBLE);
        } else {
            tv_owner.setVisibility(View.GONE);
        }

        if (selFlag) {
            // The owner's marker is INVISIBLE, which keeps the column aligned, and it gets no
            // listener, so the owner cannot be selected.
            if (item.getMaster() == 1) {
                iv_sel.setVisibility(View.INVISIBLE);
            } else {
                iv_sel.setVisibility(View.VISIBLE);

                if (item.isSelFlag()) {
                    iv_sel.setImageResource(R.drawable.icon_point_sel);
                } else {
                    iv_sel.setImageResource(R.drawable.icon_point_unsel);
                }

                // A new listener per bind captures this row's member, so a recycled view toggles
                // the right item.
                iv_sel.setOnClickListener(new MyOnClickListener(item));
            }
        } else {
            // Outside selection mode the marker is GONE and takes no space.
            iv_sel.setVisibility(View.GONE);
        }

    }

    private class MyOnClickListener implements View.OnClickListener {

        private GroupMember item;

        public MyOnClickListener(GroupMember item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Updates both the model flag and the icon directly, without notifyDataSetChanged, so
            // only this row redraws.
            switch (v.getId()) {
                case R.id.iv_sel:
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

    /**
     * Returns the first index whose initial matches case-insensitively, or -1 if none matches.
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

}
