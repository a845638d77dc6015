/*
 * Shows a list of activity entries as swipeable RecyclerView rows, each with a title, a first
 * image, a contestant count, a view count, a like state and a status label. Rows are inflated from
 * one layout whose root must be a SwipeMenuLayout, and the isShow flag given at construction turns
 * swiping on or off for every row. Taps on a row's body, like text or edit button are passed to
 * one onSwipeListener as the row's current adapter position, so the listener needs to be set
 * through setOnDelListener before rows are tapped.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.dorrivik.mchat.bean.ActivityList;
import com.dorrivik.mchat.widget.recycler.SwipeMenuLayout;

import java.util.List;

public class ActivityInfoAdapter extends RecyclerView.Adapter<ActivityInfoAdapter.FullDelDemoVH> {
    private Context mContext;
    private LayoutInflater mInfalter;
  
    /**
     * Stored as the caller's list rather than a copy, and read directly by getItemCount and
     * onBindViewHolder, so changes made by the caller appear once the adapter is notified.
     */
    private List<ActivityList.DataBean> mDatas;
    private onSwipeListener mOnSwipeListener;
    /**
     * Fixed at construction and passed to both setLeftSwipe and setSwipeEnable on every row.
     */
    private final boolean isShow;

    public ActivityInfoAdapter(ActivityInformationActivity context, List<ActivityList.DataBean> datas, boolean isShow) {
        mContext = context;
        mInfalter = LayoutInflater.from(context);
        mDatas = datas;
        this.isShow=isShow;
    }
  
    @Override
    public FullDelDemoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can add the view itself, while the parent
        // still supplies the layout params.
        return new FullDelDemoVH(mInfalter.inflate(R.layout.china_activity_msg, parent, false));
    }
  
    /**
     * The item view is cast to SwipeMenuLayout, so the row layout's root must be one, or binding
     * throws a ClassCastException.
     */
    @Override
    public void onBindViewHolder(final FullDelDemoVH holder, int position) {
        ((SwipeMenuLayout) holder.itemView).setIos(false)//这个属性是关闭ios模式
                .setLeftSwipe(isShow);
        ((SwipeMenuLayout) holder.itemView).setIos(false).setSwipeEnable(isShow);
        holder.tvTitle.setText(mDatas.get(position).getTitle());
        // A non-empty image list has its first entry loaded through Glide, and an empty list shows
        // the bundled placeholder; getImg must not return null.
        if (mDatas.get(position).getImg().size() > 0) {
            Glide.with(mContext).load(mDatas.get(position).getImg().get(0)).into(holder.ivIcon);
        } else {
            //无图片默认显示
            holder.ivIcon.setImageResource(R.mipmap.play_list_img);
        }

        holder.tvLike.setText(mDatas.get(position).getTitle());
        holder.tvNumber.setText("选手：" + mDatas.get(position).getItemNum());
        holder.tvV.setText("" + mDatas.get(position).getViewNum());
        holder.tvLike.setText("" + mDatas.get(position).getPraiseNum());
        // The like text's color and left icon follow isPraise. Both branches set both values, so a
        // recycled row never keeps the look of the other state.
        boolean praise = mDatas.get(position).isPraise();
        if (praise){
            holder.tvLike.setTextColor(mContext.getResources().getColor(R.color.color_main));
            Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.ic_good);
            holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,null, null, null);
            holder.tvLike.setCompoundDrawablePadding(5);
        }else {
            holder.tvLike.setTextColor(mContext.getResources().getColor(R.color.gray9));
            Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.activity_ic_like);
            holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,null, null, null);
            holder.tvLike.setCompoundDrawablePadding(5);
        }

        // Status codes 1101, 1102 and 1103 each pick a label and a color; 1102 uses the main color
        // and the other two use gray.
        int activityStatus=mDatas.get(position).getStatus();

        if (activityStatus==1101){
            holder.tvIsRun.setText("未开始>");
            holder.tvIsRun.setTextColor(mContext.getResources().getColor(R.color.gray9));

        }else if (activityStatus==1102){
            holder.tvIsRun.setText("进行中>");
            holder.tvIsRun.setTextColor(mContext.getResources().getColor(R.color.color_main));
        }else if (activityStatus==1103){
            holder.tvIsRun.setText("已结束>");
            holder.tvIsRun.setTextColor(mContext.getResources().getColor(R.color.gray9));
        }
      //设置内容布局的点击事件
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The position is read at click time through getAdapterPosition instead of being
                 // captured at bind time, so it reflects the row's place when it is tapped.
                 // RecyclerView returns NO_POSITION (-1) if the row is no longer bound.
                 mOnSwipeListener.onItemclick(holder.getAdapterPosition());
            }
        });
        //设置点赞的点击事件
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.onLikeclick(holder.getAdapterPosition());
            }
        });
        //设置编辑
        holder.itemSlidingEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener!=null){
                    mOnSwipeListener.onEdit(holder.getAdapterPosition());
                }
            }
        });
    }
  
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas != null ? mDatas.size() : 0;
    }
  
    class FullDelDemoVH extends RecyclerView.ViewHolder {
      @BindView(R.id.iv_icon) ImageView ivIcon;
      @BindView(R.id.tv_title)TextView tvTitle;
      @BindView(R.id.tv_number)TextView tvNumber;
      @BindView(R.id.tv_v)TextView tvV;
      @BindView(R.id.tv_like)TextView tvLike;
        @BindView(R.id.tv_isRun)TextView tvIsRun;
      @BindView(R.id.item_sliding_edit)TextView itemSlidingEdit;
      @BindView(R.id.llMain)LinearLayout llMain;
  
        public FullDelDemoVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
  
    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }
  
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }
  
    /**
     * Each callback receives an adapter position into the list given to the constructor.
     */
    public interface onSwipeListener {
        void onDelete(int pos);

        void onEdit(int pos);

        void onItemclick(int pos);

        void onLikeclick(int pos);


    }
}
