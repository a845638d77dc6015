/*
 * Binds a caller-owned list of maker entries to swipeable rows, each inflated from
 * item_my_maker_swipe. Each bind fills in the texts, loads the cover and head images with Glide
 * and sets three click handlers. Those handlers read the holder's current adapter position at
 * click time and forward it to the single onSwipeListener. The adapter never edits the list
 * itself.
 */
package com.dorrivik.mchat.widget_.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.been_.MarkerData;
import com.dorrivik.mchat.widget.recycler.SwipeMenuLayout;

import java.util.List;

/**
 * Lists the user's maker entries (cover, name, intro, author, #type#) as rows with a left-swipe
 * menu. Edit, delete and row taps go to the onSwipeListener with the row's position.
 */
public class FullDelDemoAdapter extends RecyclerView.Adapter<FullDelDemoAdapter.FullDelDemoVH> {
    private final Context mContext;
    private final List<MarkerData.MakerListEntity> mDatas;
    private onSwipeListener mOnSwipeListener;

    /**
     * The list is kept by reference; changes to it show after a notify call.
     */
    public FullDelDemoAdapter(Context context, List<MarkerData.MakerListEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public FullDelDemoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FullDelDemoVH(LayoutInflater.from(mContext).inflate(R.layout.item_my_maker_swipe, parent, false));
    }

    @Override
    public void onBindViewHolder(final FullDelDemoVH holder, int position) {
        ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true);
        MarkerData.MakerListEntity item = mDatas.get(position);
        holder.tvTitle.setText(item.getName());
        holder.tvIntroduct.setText(item.getBriefIntro());
        holder.tvUserName.setText(item.getUsername());
        // Wraps the type name in hashes, e.g. a type Travel shows as #Travel#.
        holder.tvType.setText("#" + item.getTypeName() + "#");
        Glide.with(mContext).load(item.getImage()).into(holder.ivIcon);
        Glide.with(mContext).load(item.getHeadImg()).into(holder.ivPerIcon);
        holder.itemSlidingDelete.setOnClickListener(v -> {
            // getAdapterPosition is read at click time rather than captured at bind time, so a row
            // that has moved since binding reports where it is now. While the row is being removed
            // it can be NO_POSITION.
            if (mOnSwipeListener != null) mOnSwipeListener.onDelete(holder.getAdapterPosition());
        });
        holder.itemSlidingEdit.setOnClickListener(v -> {
            if (mOnSwipeListener != null) mOnSwipeListener.onEdit(holder.getAdapterPosition());
        });
        holder.llMain.setOnClickListener(v -> {
            if (mOnSwipeListener != null) mOnSwipeListener.onItemclick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Sets the listener for delete, edit and row taps.
     */
    public void setOnDelListener(onSwipeListener listener) {
        this.mOnSwipeListener = listener;
    }

    public interface onSwipeListener {
        void onDelete(int pos);

        void onItemclick(int pos);

        void onEdit(int pos);
    }

    /**
     * Looks up every child view once when the row is created, so each bind only sets values. Every
     * id must exist in item_my_maker_swipe.
     */
    static class FullDelDemoVH extends RecyclerView.ViewHolder {
        final ImageView ivIcon, ivPerIcon;
        final TextView tvTitle, tvIntroduct, tvUserName, tvType, itemSlidingEdit, itemSlidingDelete;
        final View llMain;

        FullDelDemoVH(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivPerIcon = itemView.findViewById(R.id.iv_per_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvIntroduct = itemView.findViewById(R.id.tv_introduct);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvType = itemView.findViewById(R.id.tv_type);
            itemSlidingEdit = itemView.findViewById(R.id.item_sliding_edit);
            itemSlidingDelete = itemView.findViewById(R.id.item_sliding_delete);
            llMain = itemView.findViewById(R.id.ll_main);
        }
    }
}
