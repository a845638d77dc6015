/*
 * Binds nearby-person rows, showing avatar, name, distance cut to whole units, a selection icon
 * and a give button whose look depends on whether the item can be transferred. The uids of
 * selected people live in selectList. Icon clicks (MyOnClickListener) and isSelectAll change that
 * list, and each icon toggle is reported through OnNearByPeopleitemListener. convert reads the
 * list on every bind to set the item's selFlag and icon, so a selection lasts when rows are
 * recycled. sendSuccess moves the selection into sendList, and isSelectAll(true) then leaves those
 * uids out.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.NearbyPeopleInfo;
import com.dorrivik.mchat.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class NearbyPeopleAdapter extends CommonAdapter<NearbyPeopleInfo> {

    /**
     * Receives give-button clicks as a one-element uid array, and the new state after each
     * selection-icon toggle.
     */
    private OnNearByPeopleitemListener onNearByPeopleitemListener;
    /**
     * A value of 1 hides the give button on every row.
     */
    private int type;
    /**
     * Uids of the currently selected people. convert reads it on each bind, and getSelectList
     * hands out this same list, not a copy.
     */
    private List<String> selectList = new ArrayList<>();
    /**
     * Uids moved here by sendSuccess. Only isSelectAll reads it, to keep those people out of a
     * select-all.
     */
    private List<String> sendList = new ArrayList<>();

    public NearbyPeopleAdapter(Context context, int layoutId, List<NearbyPeopleInfo> datas,int type, OnNearByPeopleitemListener onNearByPeopleitemListener) {
        super(context, layoutId, datas);
        this.type=type;
        this.onNearByPeopleitemListener = onNearByPeopleitemListener;
    }



    @Override
    protected void convert(ViewHolder viewHolder, final NearbyPeopleInfo item, int position) {
        viewHolder.setImageUrlRound(R.id.iv_img,item.getUserHeadImg());
        viewHolder.setText(R.id.tv_name, item.getUserName());
        // Distance is shown as its integer part plus a suffix: "350.72" becomes "350" and "80"
        // stays "80". When it is empty, tv_distance keeps whatever text it already had.
        String distance = item.getDistance();
        if (!Tools.isEmpty(distance)) {
            int dot = distance.indexOf(".");
            String str = dot < 0 ? distance : distance.substring(0, dot);
            viewHolder.setText(R.id.tv_distance, str+"m以内");
        }
        final ImageView iv_sel=(ImageView)viewHolder.getView(R.id.iv_sel);
        TextView tv_giveming=(TextView)viewHolder.getView(R.id.tv_giveming);

        if(type==1){
            viewHolder.setVisible(R.id.tv_giveming,false);
        }
        // Rows that can't be transferred get a disabled give button and the forbid icon, and they
        // never reach the selection code.
        if(!item.isTransfer()){
            tv_giveming.setClickable(false);
            tv_giveming.setText("已递出");
            tv_giveming.setBackground(mContext.getResources().getDrawable(R.drawable.button_shape_unclickable));
            iv_sel.setImageResource(R.drawable.icon_forbid);
            iv_sel.setClickable(false);
        }else{
            tv_giveming.setText("递铭片");
            tv_giveming.setBackground(mContext.getResources().getDrawable(R.drawable.button_shape));
            tv_giveming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Giving to a single person reuses the array-based callback, with just this
                    // row's uid.
                    onNearByPeopleitemListener.onitemFrienduidListener(new String[]{item.getUid()});
                }
            });
            // With nothing selected, every transferable row resets its flag to false, so a flag
            // left from an earlier bind can't outlive a cleared selection.
            if(selectList.size()==0){
                item.setSelFlag(false);
                iv_sel.setImageResource(R.drawable.icon_point_unsel);
                iv_sel.setOnClickListener(new MyOnClickListener(item));
            }else{
                // Otherwise the flag follows selectList membership, which keeps it in step with
                // select-all and toggles after the row is recycled.
                if(selectList.contains(item.getUid())){
                    item.setSelFlag(true);
                    iv_sel.setImageResource(R.drawable.icon_point_sel);
                }else{
                    item.setSelFlag(false);
                    iv_sel.setImageResource(R.drawable.icon_point_unsel);
                }
                iv_sel.setOnClickListener(new MyOnClickListener(item));
            }
        }
    }

    /**
     * True rebuilds selectList from every data item whose uid is not in sendList and sets their
     * flags. False clears the list and every flag. Either way notifyDataSetChanged makes convert
     * redraw the icons from the new list.
     */
    public void isSelectAll(boolean isall) {
        if(isall){
            List<NearbyPeopleInfo> datas = getDatas();
            selectList.clear();
            for(NearbyPeopleInfo entity:datas){
                if(!sendList.contains(entity.getUid())){
                    entity.setSelFlag(true);
                    selectList.add(entity.getUid());
                }
            }
        }else{
            List<NearbyPeopleInfo> datas = getDatas();
            selectList.clear();
            for(NearbyPeopleInfo entity:datas){
                entity.setSelFlag(false);
            }
        }
         notifyDataSetChanged();
    }

    /**
     * Per-row listener holding the bound item. It flips selFlag, swaps the icon, adds or removes
     * the uid and reports the new state, with no full redraw.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private NearbyPeopleInfo item;
        public MyOnClickListener(NearbyPeopleInfo item) {
            this.item=item;
        }
        @Override
        public void onClick(View v) {
            // Only clicks on the iv_sel view are handled; clicks on any other view are ignored.
            switch (v.getId()) {
                case R.id.iv_sel:
                    if(item.isSelFlag()){
                        item.setSelFlag(false);
                        ((ImageView) v).setImageResource(R.drawable.icon_point_unsel);
                        // Removal is by uid value, so it removes a single matching entry.
                        selectList.remove(item.getUid());
                        onNearByPeopleitemListener.onImgSelectedCallBack(false);
                    }else{
                        item.setSelFlag(true);
                        ((ImageView) v).setImageResource(R.drawable.icon_point_sel);
                        selectList.add(item.getUid());
                        onNearByPeopleitemListener.onImgSelectedCallBack(true);
                    }
                    break;
            }
        }
    }

    public interface OnNearByPeopleitemListener {

        void onitemFrienduidListener(String[] frienduids);
        void onImgSelectedCallBack(boolean isSelected);
    }


    /**
     * Returns the live list, so a caller that changes it changes what convert shows on the next
     * bind.
     */
    public List<String> getSelectList() {
        return selectList;
    }

    /**
     * Copies every selected uid into sendList, then empties the selection and redraws. The copy
     * must come first, because clear() would otherwise drop those uids.
     */
    public void sendSuccess() {
        for(String id:selectList){
            sendList.add(id);
        }
        selectList.clear();
        notifyDataSetChanged();
    }
}
