/*
 * Binds a list of SupplyDemandList.DataBean posts to swipe-menu rows inflated from
 * item_sliding_delelte. Each row shows the author's avatar and name, the title, a supply or demand
 * tag, a region or category, the time, the first image and the review status. The constructor
 * keeps the caller's list by reference, so the caller changes rows by editing that list and
 * notifying the adapter. Delete, edit and row clicks go to the onSwipeListener set through
 * setOnDelListener, together with the holder's adapter position read at click time.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.annotation.SuppressLint;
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
import com.dorrivik.mchat.bean.SupplyDemandList;
import com.dorrivik.mchat.widget.recycler.SwipeMenuLayout;

import java.util.List;

public class MyEyeAdapter extends RecyclerView.Adapter<MyEyeAdapter
        .FullDelDemoVH> {
    private Context mContext;
    /**
     * Created once from the constructor context and reused for every row.
     */
    private LayoutInflater mInfalter;

    /**
     * Kept as given, not copied; getItemCount treats null as an empty list.
     */
    private List<SupplyDemandList.DataBean> mDatas;

    public MyEyeAdapter(Context context, List<SupplyDemandList.DataBean> datas) {
        mContext = context;
        mInfalter = LayoutInflater.from(context);
        mDatas = datas;
    }

    @Override
    public FullDelDemoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        return new FullDelDemoVH(mInfalter.inflate(R.layout.item_sliding_delelte, parent, false));
    }

    @Override
    public void onBindViewHolder(final FullDelDemoVH holder, @SuppressLint("RecyclerView") final int position) {
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.itemView;
        //设置菜单样式和左滑模式
        swipeMenuLayout.setIos(false).setLeftSwipe(true);
        Glide.with(mContext).load(mDatas.get(position).getUserHeadImg()).into(holder.ivHeadIcon);
        holder.tvName.setText(mDatas.get(position).getUserNickName());
        holder.tvContent.setText(mDatas.get(position).getTitle());
        // isSupply picks the tag: true shows 供 on blue, and false shows 求 on red.
        boolean supply = mDatas.get(position).isSupply();
        if (supply) {
            holder.tvTag.setText("供");
            holder.tvTag.setBackgroundColor(mContext.getResources().getColor(R.color.color_tag_blue));
        } else {
            holder.tvTag.setText("求");
            holder.tvTag.setBackgroundColor(mContext.getResources().getColor(R.color.color_red));

        }
        //类型 1101显示地区，1102、1103显示分类
        if (mDatas.get(position).getType() == 1101) {
            holder.tvLocation.setVisibility(View.VISIBLE);
            holder.tvType.setVisibility(View.GONE);
            holder.tvLocation.setText(mDatas.get(position).getRegionStr());
        } else if (mDatas.get(position).getType() == 1102) {
            holder.tvLocation.setVisibility(View.GONE);
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText(mDatas.get(position).getTypeName());
        } else if (mDatas.get(position).getType() == 1103) {
            holder.tvLocation.setVisibility(View.GONE);
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText(mDatas.get(position).getTypeName());
        }
        holder.tvTime.setText(mDatas.get(position).getCreateTimeStr());
        // Only the first image is shown. A null list, an empty list or a null first entry clears
        // ivImg so a recycled row does not keep its last image.
        if (mDatas.get(position).getImg() != null && !mDatas.get(position).getImg().isEmpty()
                && mDatas.get(position).getImg().get(0) != null) {
            Glide.with(mContext).load(mDatas.get(position).getImg().get(0)).into(holder.ivImg);
        } else {
            Glide.with(mContext).load((String) null).into(holder.ivImg);
        }

        // A status of 1301 shows 审核不通过 in red and 1201 shows 审核中 in the main color, each with its
        // own background shape. Any other status hides tvStatus, so a recycled row does not keep
        // an old label.
        int auditStatus = mDatas.get(position).getAuditStatus();
        if(auditStatus==1301){
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("审核不通过");
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_red));
            holder.tvStatus.setBackgroundResource(R.drawable.shape_maker_1301);
        }else if(auditStatus==1201){
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("审核中");
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_main));
            holder.tvStatus.setBackgroundResource(R.drawable.shape_maker_1201);
        }else{
            holder.tvStatus.setVisibility(View.GONE);
        }

        holder.itemSlidingDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the bound position can be stale after
                // inserts or removals. NO_POSITION means the row is already being removed, so the
                // delete is skipped.
                if (mOnSwipeListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnSwipeListener.onDelete(holder.getAdapterPosition());
                }
            }
        });
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItemclick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemSlidingEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    // Edit and row clicks pass getAdapterPosition without the NO_POSITION check
                    // that delete applies.
                    mOnSwipeListener.onEdit(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    class FullDelDemoVH extends RecyclerView.ViewHolder {
        public FullDelDemoVH(View itemView) {
            super(itemView);
            // Binding here fills the @BindView fields below once per holder, not on every
            // onBindViewHolder call.
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.iv_headIcon)
        ImageView ivHeadIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.ll_main)
        LinearLayout llMain;
        @BindView(R.id.item_sliding_edit)
        TextView itemSlidingEdit;
        @BindView(R.id.item_sliding_delete)
        TextView itemSlidingDelete;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_status)
        TextView tvStatus;
    }

    /**
     * Each callback receives an adapter position, meant to index the list the caller passed to the
     * constructor.
     */
    public interface onSwipeListener {
        void onDelete(int pos);

        void onEdit(int pos);

        void onItemclick(int position);
    }

    /**
     * Null until setOnDelListener is called. Every click handler checks it, so clicks do nothing
     * while no listener is set.
     */
    private onSwipeListener mOnSwipeListener;

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }
}
