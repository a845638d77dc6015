/*
 * Drives a RecyclerView of friend requests in one of two modes, type 100 or type 101. getAllList
 * replaces the data and getAllListLoadMore appends it; both recount the selectable rows and
 * redraw. A full bind sets each row's selFlag: 0 not selectable, 1 selected, 2 selectable but
 * unselected, 3 the mode-100 non-pending rows whose click asks to delete. It also sets the row's
 * icon and buttons. Clicks go to the optional listener interfaces set through the setters.
 * updateSelected changes one flag and rebinds with payload 0, which redraws only the icon; payload
 * 1 redraws only the status area.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.bean.httpbean.NewFriendList;
import com.dorrivik.mchat.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewFriendAdapter extends BaseRecyclerAdapter<NewFriendAdapter.MyViewHolder> {


    private Context context;
    /**
     * Adapter-owned list: incoming lists are copied in with addAll, so later changes to the
     * caller's list don't reach the adapter.
     */
    private List<NewFriendList.NewFriend> list;
    /**
     * Mode, 100 or 101. It picks which rows are selectable and whether a click passes getObjId or
     * getStartUid.
     */
    private int type;
    /**
     * Count of rows that can be selected. It is the list size less the rows that can't be
     * selected, and is recounted whenever the list changes.
     */
    private int selectlist = 0;

    public NewFriendAdapter(Context context, int type){
        this.context = context;
        this.type = type;

        list = new ArrayList<>();
    }

    //刷新数据
    public void getAllList(List<NewFriendList.NewFriend> mLiveList, int type){
        // Clearing first makes this a full replace. The mode is updated before the recount because
        // countSelectable depends on it.
        list.clear();
        list.addAll(mLiveList);
        this.type = type;
        // Recount here from the whole list, not only the rows that get bound.
        selectlist = countSelectable();
        notifyDataSetChanged();
    }

    /**
     * Starts from the list size and subtracts rows that can't be selected: non-pending rows in
     * mode 100 and pending rows in mode 101. Example: 5 rows, 2 with status 1101, give 2 in mode
     * 100 and 3 in mode 101. Any other mode subtracts nothing.
     */
    private int countSelectable() {
        int count = list.size();
        for (NewFriendList.NewFriend friend : list) {
            // 1101 is the only status that shows the accept and ignore buttons.
            boolean pending = friend.getRequestStatus() == 1101;
            if ((type == 101 && pending) || (type == 100 && !pending)) {
                count--;
            }
        }
        return count;
    }
    //加载更多
    public void getAllListLoadMore(List<NewFriendList.NewFriend> mLiveList, int type){
        // Appends without clearing, but still recounts over the whole combined list.
        list.addAll(mLiveList);
        this.type = type;
        selectlist = countSelectable();
        notifyDataSetChanged();
    }

    //选中状态
    public void updateSelected(int position, int type){
        // The parameter named type is a selFlag value, not the adapter mode. Payload 0 makes
        // onBindViewHolder redraw only the selection icon.
        list.get(position).setSelFlag(type);
        notifyItemChanged(position, 0);
    }

    /**
     * Value from the last recount; updateSelected does not change it.
     */
    public Integer getCanSelectedListSize() {
        return selectlist;
    }

    //同意
    public interface setOnAgreeClickListen {
        void onAgreeClick(String objId);
    }

    private setOnAgreeClickListen onAgreeClickListen;

    /**
     * Every listener set here may stay null, and each click handler checks for null before calling
     * it.
     */
    public void setOnAgreeClickListening(setOnAgreeClickListen onAgreeClickListen) {
        this.onAgreeClickListen = onAgreeClickListen;
    }

    //忽略
    public interface setOnDisagreeClickListen {
        void onDisagreeClick(String objId);
    }

    private setOnDisagreeClickListen onDisagreeClickListen;

    public void setOnDisagreeClickListening(setOnDisagreeClickListen onDisagreeClickListen) {
        this.onDisagreeClickListen = onDisagreeClickListen;
    }

    //点击item
    public interface setOnItemClickListen {
        void onItemClick(NewFriendList.NewFriend entity);
    }

    private setOnItemClickListen onItemClickListen;

    public void setOnItemClickListening(setOnItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }


    //选中回调
    public interface setOnSelectItemListen {
        void onSelectItemClick(boolean isClick, int position, String objId);
    }

    private setOnSelectItemListen onSelectItemListen;

    public void setOnSelectItemListening(setOnSelectItemListen onSelectItemListen) {
        this.onSelectItemListen = onSelectItemListen;
    }

    public interface setOnDeleteItemListen {
        void onDeleteItemClick(String objId);
    }

    private setOnDeleteItemListen onDeleteItemListen;

    public void setOnDeleteItemListening(setOnDeleteItemListen onDeleteItemListen) {
        this.onDeleteItemListen = onDeleteItemListen;
    }

    @Override
    public MyViewHolder getViewHolder(View view){
        return new MyViewHolder(view);
    }

    @Override
    public  MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        // attachToRoot is false because the RecyclerView attaches the item view itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.list_new_friend_item, parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, boolean isItem) { }

    /**
     * 将数据和holder进行绑定，payloads为空时完整绑定，否则按payload局部刷新
     * @param holder
     * @param position
     * @param payloads
     */

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position, List<Object> payloads) {
        // The base class handles its part of the bind before this row's data is applied.
        super.onBindViewHolder(holder, position, payloads);
        final NewFriendList.NewFriend entity = list.get(position);
        // Empty payloads mean a full bind of every view, listener and flag.
        if(payloads.isEmpty()){
            // The row click target is iv_sel's parent layout. The entity is stored in its tag so
            // the listener reads the row's current entity, not a captured one.
            RelativeLayout parent_layout = (RelativeLayout) holder.iv_sel.getParent();
            parent_layout.setTag(entity);
            parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListen != null) {
                        final NewFriendList.NewFriend entity = (NewFriendList.NewFriend) v.getTag();
                        onItemClickListen.onItemClick(entity);
                    }
                }
            });
            // Avatar gets corners of radius 5 and margin 0.
            Glide.with(context).load(entity.getStartHeadImg())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5, 0)))
                    .into(holder.iv_img);
            holder.tv_name.setText(entity.getStartName());
            holder.tv_msg.setText(entity.getMsg());

            if(entity.getRequestStatus() == 1101){
                if(type == 100){
                    // A pending request in mode 100 keeps flag 1 if already selected; otherwise it
                    // becomes 2, so a rebind never drops a selection.
                    holder.iv_sel.setImageResource(entity.getSelFlag() == 1 ? R.drawable.icon_ok : R.drawable.icon_point_unsel);
                    holder.iv_sel.setClickable(true);
                    if(entity.getSelFlag() != 1) entity.setSelFlag(2);
                } else if(type == 101){
                    // Pending requests can't be selected in mode 101, so their flag is forced to
                    // 0.
                    holder.iv_sel.setImageResource(R.drawable.icon_forbid);
                    holder.iv_sel.setClickable(false);
                    entity.setSelFlag(0);
                }

                holder.bt_accept.setVisibility(View.VISIBLE);
                holder.bt_ignore.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.INVISIBLE);
            }else{
                if(type == 100){
                    holder.iv_sel.setImageResource(R.drawable.icon_forbid);
                    holder.iv_sel.setClickable(true);
                    // Non-pending rows in mode 100 stay clickable with flag 3, which the click
                    // handler sends to the delete listener instead of selection.
                    entity.setSelFlag(3);
                } else if(type == 101){
                    holder.iv_sel.setImageResource(entity.getSelFlag() == 1 ? R.drawable.icon_ok : R.drawable.icon_point_unsel);
                    holder.iv_sel.setClickable(true);
                    if(entity.getSelFlag() != 1) entity.setSelFlag(2);
                }
                // Decided requests hide both buttons and show the status text instead.
                holder.bt_accept.setVisibility(View.INVISIBLE);
                holder.bt_ignore.setVisibility(View.INVISIBLE);
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText(entity.getRequestStatusStr());
            }

            // The button tags carry objId, which the accept and ignore listeners read at click
            // time.
            holder.bt_accept.setTag(entity.getObjId());
            holder.bt_ignore.setTag(entity.getObjId());
            // Position is stored in the tag, and the click handler reads list at that index when
            // clicked.
            holder.iv_sel.setTag(position);

            // A listener is attached only when the row is clickable.
            if(holder.iv_sel.isClickable()){
                holder.iv_sel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int index = (Integer) v.getTag();
                        final NewFriendList.NewFriend data = list.get(index);
                        if(type == 100){//我接受
                            // Flag 1 reports false (deselect) and flag 2 reports true (select).
                            // The flag itself is left unchanged here; updateSelected is what
                            // changes it and redraws.
                            switch (data.getSelFlag()){
                                case 1:
                                    if (onSelectItemListen != null) {
                                        onSelectItemListen.onSelectItemClick(false, index, data.getObjId());
                                    }
                                    break;
                                case 2:
                                    if (onSelectItemListen != null) {
                                        onSelectItemListen.onSelectItemClick(true, index, data.getObjId());
                                    }
                                    break;
                                case 3:
                                    if (onDeleteItemListen != null) {
                                        onDeleteItemListen.onDeleteItemClick(data.getObjId());
                                    }
                                    break;
                            }

                        }else if(type == 101){//我发出
                            // Mode 101 identifies the row by getStartUid and has no delete case,
                            // so flags 0 and 3 do nothing.
                            switch (data.getSelFlag()){
                                case 1:
                                    if (onSelectItemListen != null) {
                                        onSelectItemListen.onSelectItemClick(false, index, data.getStartUid());
                                    }
                                    break;
                                case 2:
                                    if (onSelectItemListen != null) {
                                        onSelectItemListen.onSelectItemClick(true, index, data.getStartUid());
                                    }
                                    break;
                            }
                        }


                    }
                });
            }
            holder.bt_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAgreeClickListen != null) {
                        String objId = (String) v.getTag();
                        onAgreeClickListen.onAgreeClick(objId);
                    }
                }
            });
            holder.bt_ignore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDisagreeClickListen != null) {
                        String objId = (String) v.getTag();
                        onDisagreeClickListen.onDisagreeClick(objId);
                    }
                }
            });
        }else{
            //payload：0是选择更新了，1是状态更新了
            int model = (Integer) payloads.get(0);
            switch (model) {
                case 0:
                    // Flags 1 and 2 redraw the icon; any other flag leaves it as it was.
                    switch (entity.getSelFlag()){
                        case 1:
                            holder.iv_sel.setImageResource(R.drawable.icon_ok);
                            break;
                        case 2:
                            holder.iv_sel.setImageResource(R.drawable.icon_point_unsel);
                            break;
                    }

                    break;
                case 1:
                    // The status area is updated only once the request is no longer 1101. A row
                    // still pending is left unchanged.
                    if(entity.getRequestStatus() != 1101) {
                        holder.bt_accept.setVisibility(View.INVISIBLE);
                        holder.bt_ignore.setVisibility(View.INVISIBLE);
                        holder.tv_status.setVisibility(View.VISIBLE);
                        holder.tv_status.setText(entity.getRequestStatusStr());

                    }
                    break;
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }


    /**
     * Looks up every child view by id once, so binds don't search the view tree again.
     */
    class MyViewHolder extends BaseViewHolder {
        ImageView iv_sel;
        ImageView iv_img;
        TextView tv_name;
        TextView tv_msg;
        TextView tv_status;
        Button bt_accept, bt_ignore;

        public MyViewHolder(View view) {
            super(view);
            iv_sel = (ImageView) view.findViewById(R.id.iv_sel);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            bt_accept = (Button) view.findViewById(R.id.bt_accept);
            bt_ignore = (Button) view.findViewById(R.id.bt_ignore);
        }
    }
}
