package com.dorrivik.mchat.new_ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.new_ui.been.ChatListBean;
import com.dorrivik.mchat.util_.DateUtil;
import com.dorrivik.mchat.widget.RoundImageView;
import com.dorrivik.mchat.widget.recycler.SwipeMenuLayout;

import java.util.List;

/**
 * Renders the fragment's shared chat list. Row clicks, delete and pin actions go to a single
 * onSwipeListener with the row's current adapter position.
 */
public class WsChatListFragmentAdapter extends RecyclerView.Adapter<WsChatListFragmentAdapter.WsChatListFragmentVH> {
    private LayoutInflater mInfalter;

    private List<ChatListBean.ListEntity> mDatas;
    private Context mContext;

    public WsChatListFragmentAdapter(Context context, List<ChatListBean.ListEntity> mDatas) {
        this.mContext = context;
        mInfalter = LayoutInflater.from(context);
        // The caller's list is kept by reference. The caller's changes show only after a notify
        // call.
        this.mDatas = mDatas;
    }

    @Override
    public WsChatListFragmentVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInfalter.inflate(R.layout.item_wschat_list_delelte, parent, false);
        return new WsChatListFragmentVH(view);
    }


    @Override
    public void onBindViewHolder(final WsChatListFragmentVH holder, int position) {

        ((SwipeMenuLayout) holder.itemView)
                .setIos(false)
                .setLeftSwipe(true);

        ChatListBean.ListEntity listEntity = mDatas.get(position);
        int msgType = listEntity.getMsgType();
        String image = listEntity.getImage();
        String title = listEntity.getTitle();
        String msgTitle = listEntity.getMsgText();
        Glide.with(mContext).load(image).into(holder.civHeader);
        holder.tvName.setText(title);

        // Only topping 1 gets the highlight. Both branches set a colour because holders are reused
        // across rows.
        if (listEntity.getTopping() == 1) {
            holder.main.setBackgroundColor(mContext.getResources().getColor(R.color.blue11));
        } else {
            holder.main.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        String msgTime = listEntity.getMsgTime();
        if (msgTime != null) {

            String now = DateUtil.timeStamp();

            // Both values are parsed as longs, and a non-numeric msgTime throws
            // NumberFormatException. The gap is in milliseconds: 1000×60×60×24×6 = 518,400,000 ms
            // is six days. Older messages show the full date; newer ones show the time only.
            if (Long.valueOf(now) - Long.valueOf(msgTime) > 1000L * 60L * 60L * 24L * 6L) { //大于六天，显示日期+时间
                msgTime = DateUtil.timeStamp2Date(msgTime, "yyyy-MM-dd HH:mm:ss");
                holder.tvTime.setText(msgTime);
            } else {
                msgTime = DateUtil.timeStamp2Date(msgTime, "HH:mm:ss");
                holder.tvTime.setText(msgTime);
            }

        }


        // Types 2–6 and 8 show a placeholder label. Type 1, type 7 and any unknown type show the
        // message text.
        if (msgType == 1) {
            holder.tvMessage.setText(msgTitle);
        } else if (msgType == 2) {
            holder.tvMessage.setText("[图片]");
        } else if (msgType == 3) {
            holder.tvMessage.setText("[语音]");
        } else if (msgType == 4) {
            holder.tvMessage.setText("[视频]");
        } else if (msgType == 5) {
            holder.tvMessage.setText("[红包]");
        } else if (msgType == 6) {
            holder.tvMessage.setText("[个人铭片]");
        } else if (msgType == 8) {
            holder.tvMessage.setText("[转账]");
        } else {
            holder.tvMessage.setText(msgTitle);
        }

        // The count is concatenated into a String because setText(int) would treat the number as a
        // resource id.
        holder.msgCount.setText(listEntity.getUnread()+"");
        if (listEntity.getUnread() > 0) {
            holder.msgCount.setVisibility(View.VISIBLE);
        }else{
            holder.msgCount.setVisibility(View.GONE);
        }

        holder.itemSlidingDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The position is read at click time rather than bind time, so it stays
                    // correct after inserts and removals. During a layout change it can be
                    // RecyclerView.NO_POSITION (-1).
                    mOnSwipeListener.onDelete(holder.getAdapterPosition());
                }
            }
        });

        holder.itemTopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onTopping(holder.getAdapterPosition());
                }
            }
        });

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before rows are clicked, because this call has no null
                // check.
                mOnSwipeListener.onItemclick(holder.getAdapterPosition());
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Zeroes the unread count of the row at pos and redraws every row.
     */
    public void setBage(int pos) {
        ChatListBean.ListEntity listEntity = mDatas.get(pos);
        listEntity.setUnread(0);
        mDatas.set(pos,listEntity);
        notifyDataSetChanged();
    }



    class WsChatListFragmentVH extends RecyclerView.ViewHolder {
        @BindView(R.id.main)
        SwipeMenuLayout main;
        @BindView(R.id.civ_header)
        RoundImageView civHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.msg_count)
        TextView msgCount;
        @BindView(R.id.ll_main)
        LinearLayout llMain;
        @BindView(R.id.item_sliding_delete)
        ImageView itemSlidingDelete;
        @BindView(R.id.item_topping)
        ImageView itemTopping;

        public WsChatListFragmentVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private onSwipeListener mOnSwipeListener;

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    /**
     * Only one listener is kept. Setting a new one replaces the previous one.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        void onDelete(int pos);

        void onTopping(int pos);

        void onItemclick(int pos);
    }
}
