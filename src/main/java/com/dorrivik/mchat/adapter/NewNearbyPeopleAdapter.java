/*
 * Binds nearby people into a list view: avatar through the supplied Glide RequestManager, name,
 * distance text, a selection checkbox and a give button. Selected uids are kept in selectList.
 * Checkbox changes add or remove the uid and report it, with the whole list, through
 * OnNearbyPeopleItemClickListener. selectAll rebuilds the selection from the transferable items
 * and redraws. Rows that can't be transferred get a disabled, unchecked checkbox and a disabled
 * give button, and they keep any whole-row click.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.adapter.BaseListViewAdapter;
import com.dorrivik.mchat.base.adapter.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.NearbyPeopleInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewNearbyPeopleAdapter extends BaseListViewAdapter<NearbyPeopleInfo> {

    private OnNearbyPeopleItemClickListener onNearbyPeopleItemClickListener;

    /**
     * A value of 1 hides the give button on every row.
     */
    private int type;
    /**
     * Caller-supplied Glide RequestManager, used for every avatar load.
     */
    private RequestManager glide;
    /**
     * Uids of selected people; getSelectList hands out this same list.
     */
    private List<String> selectList = new ArrayList<>();

    public NewNearbyPeopleAdapter(Context context, int type, RequestManager glide) {
        super(context);
        this.type = type;
        this.glide = glide;
    }

    @Override
    public int initLayout() {
        return R.layout.item_nearby_people;
    }

    @Override
    public void onItemInflate(final int position, final NearbyPeopleInfo item, ViewHolder.BaseViewHolder viewHolder, View rootView) {

        ImageView ivImg = viewHolder.getImageView(R.id.iv_nearby_people_img);

        // Avatar corners are rounded with radius 5 and margin 0 on all four corners.
        glide.load(Uri.parse(item.getUserHeadImg()))
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5, 0,
                        RoundedCornersTransformation.CornerType.ALL)))
                .into(ivImg);

        viewHolder.setTextView(R.id.tv_nearby_people_name, item.getUserName());
        viewHolder.setTextView(R.id.tv_nearby_people_distance, item.getDistanceStr());

        boolean isTransfer = item.isTransfer();
        // Membership is worked out before the checkbox is touched, so the checked state comes from
        // selectList alone.
        boolean isSelected = (selectList != null && selectList.contains(item.getUid()));
        AppCompatCheckBox checkBox = (AppCompatCheckBox) viewHolder.getView(R.id.cb_nearby_people_select);
        // a recycled view still carries the previous item's listener
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setEnabled(isTransfer);
        if (isTransfer) {
            // This runs while no listener is attached, so restoring the state on bind does not add
            // or remove uids or notify the caller.
            checkBox.setChecked(isSelected);
        } else {
            // Non-transferable rows always show unchecked, even if their uid is still in
            // selectList.
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectList.add(item.getUid());
                } else {
                    selectList.remove(item.getUid());
                }
                if (onNearbyPeopleItemClickListener != null) {
                    // The callback gets the full data list, the live selectList, the item and the
                    // new state.
                    onNearbyPeopleItemClickListener.onItemCheckChange(getList(), selectList, item, isChecked);
                }
            }
        });

        TextView tvGiveMing = (TextView) viewHolder.getView(R.id.tv_nearby_people_give_ming);
        // Type 1 hides the give button and any other type shows it; the button is enabled only for
        // transferable items.
        tvGiveMing.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        tvGiveMing.setEnabled(isTransfer);
        tvGiveMing.setBackgroundResource(isTransfer ? R.drawable.button_shape : R.drawable.button_shape_unclickable);

        tvGiveMing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNearbyPeopleItemClickListener != null) {
                    onNearbyPeopleItemClickListener.onItemGiveMingClick(item);
                }
            }
        });

        // The whole row reports a plain item click, separate from the checkbox and the button.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNearbyPeopleItemClickListener != null) {
                    onNearbyPeopleItemClickListener.onItemClick(item);
                }
            }
        });
    }


    public List<String> getSelectList() {
        return selectList;
    }

    //全选
    public void selectAll(boolean isSelectAll) {
        // True selects only transferable items, and false clears everything. The rebind restores
        // checkboxes with the listener detached, so the caller gets no onItemCheckChange from
        // this.
        if (isSelectAll) {
            selectList.clear();
            for (NearbyPeopleInfo info : getList()) {
                if (info.isTransfer()) {
                    selectList.add(info.getUid());
                }
            }
        } else {
            selectList.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnNearbyPeopleItemClickListener(OnNearbyPeopleItemClickListener onNearbyPeopleItemClickListener) {
        this.onNearbyPeopleItemClickListener = onNearbyPeopleItemClickListener;
    }

    public OnNearbyPeopleItemClickListener getOnNearbyPeopleItemClickListener() {
        return onNearbyPeopleItemClickListener;
    }


    public interface OnNearbyPeopleItemClickListener {
        void onItemClick(NearbyPeopleInfo item);

        void onItemGiveMingClick(NearbyPeopleInfo item);

        void onItemCheckChange(List<NearbyPeopleInfo> allList, List<String> selectedList, NearbyPeopleInfo item, boolean isCheck);
    }
}
