/*
 * Shows a list of friends, each row with an avatar loaded through Glide, a name and a check box,
 * and remembers which rows are checked in a map keyed by position. Tapping the row or the box
 * flips the box. The box's change listener then records the new state and passes the friend,
 * position and state to the listener given at construction.
 */
package com.dorrivik.mchat.adapter.authority;

import com.dorrivik.mchat.base.adapter.BaseListViewAdapter;
import com.dorrivik.mchat.base.adapter.ViewHolder;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.bean.httpbean.MyFriend;

public class OpenAuthorityAdapter extends BaseListViewAdapter<MyFriend> {
    private Context mContext;
    /**
     * Checked state by adapter position. Positions never written read as false.
     */
    private SparseBooleanArray isSelected;
    OnItemCheckChangeListener onItemCheckChangeListener;

    public OpenAuthorityAdapter( Context context, OnItemCheckChangeListener checkChangeListener) {
        super(context);
        mContext=context;
        this.onItemCheckChangeListener=checkChangeListener;
        isSelected = new SparseBooleanArray();
    }

    @Override
    public int initLayout() {
        return R.layout.item_friends_list;
    }

    @Override
    public void onItemInflate(final int position, final MyFriend item, ViewHolder.BaseViewHolder viewHolder, View rootView) {
        ImageView ivFriendsHead = viewHolder.getImageView(R.id.iv_friends_head);
        LinearLayout linearLayout= (LinearLayout) viewHolder.getView(R.id.ll_item);
        final CheckBox checkBox = ((CheckBox) viewHolder.getView(R.id.cb_check));
        //根据isSelected来设置checkbox的选中状况

        checkBox.setOnCheckedChangeListener(null);
        // The old listener was cleared just above, so restoring this row's state on a reused view
        // does not report a change for the row the view showed before.
        checkBox.setChecked(isSelected.get(position));
       Glide.with(mContext).load(item.getImg()).into(ivFriendsHead);
        viewHolder.setTextView(R.id.tv_friend_name,item.getName());
        
        linearLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Toggles through the check box so the listener below both updates the map and
                // notifies the callback.
                checkBox.setChecked(!isSelected.get(position));

            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelected.put(position, isChecked);
                onItemCheckChangeListener.onItemCheckChange(item,position,isChecked);
            }
        });
    }
    public interface OnItemCheckChangeListener{
        void onItemCheckChange(MyFriend myFriend, int position, boolean isCheck);
    }
}
