/*
 * Shows a list of supply and demand entries as swipeable rows, each with avatar, name, title, tag,
 * region or type, time, first image and review status. onBindViewHolder fills a row from the entry
 * at its position. It also attaches click handlers for the row body and its edit and delete
 * buttons, which pass the row's current adapter position to the one listener set through
 * setOnDelListener. The list given to the constructor is kept by reference, so changes to it show
 * once the adapter is notified.
 */
package com.dorrivik.mchat.widget.recycler;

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

import java.util.List;

public class FullDelDemoAdapter extends RecyclerView.Adapter<FullDelDemoAdapter.FullDelDemoVH> {

    private  Context mContext;
    /**
     * Held by reference. Null is allowed and counts as zero rows.
     */
    private List<SupplyDemandList.DataBean> mDatas;
    private LayoutInflater mInfalter;
    /**
     * The single receiver for delete, row and edit clicks. It may be null, in which case clicks do
     * nothing.
     */
    private onSwipeListener mOnSwipeListener;
    public FullDelDemoAdapter(Context context, List<SupplyDemandList.DataBean> datas){
        this.mContext=context;
        this.mInfalter= LayoutInflater.from(context);
        this.mDatas=datas;
    }

    @Override
    public FullDelDemoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        FullDelDemoVH holder = new FullDelDemoVH(mInfalter.inflate(R.layout.item_sliding_delelte, parent, false));
        return holder;
    }

    /**
     * The row layout's root must be a SwipeMenuLayout, because itemView is cast to it and the cast
     * fails otherwise. Its two swipe options are reset on every bind.
     */
    @Override
    public void onBindViewHolder(final FullDelDemoVH holder,  int position) {
        //绑定数据，显示数据
        ((SwipeMenuLayout)holder.itemView).setIos(false).setLeftSwipe(true);
        //绑定数据
        Glide.with(mContext).load(mDatas.get(position).getUserHeadImg()).into(holder.ivHeadIcon);
        holder.tvName.setText(mDatas.get(position).getUserNickName());
        holder.tvContent.setText(mDatas.get(position).getTitle());
        // Supply entries get a blue tag; all others get a red one.
        boolean isSupply=mDatas.get(position).isSupply();
        if (isSupply){
            holder.tvTag.setText("供");
            holder.tvTag.setBackgroundColor(mContext.getResources().getColor(R.color.color_tag_blue));
        }else {
            holder.tvTag.setText("求");
            holder.tvTag.setBackgroundColor(mContext.getResources().getColor(R.color.color_red));
        }
        //类型1101显示地区，1102、1103显示类型名称

       if (mDatas.get(position).getType()==1101){
            // Only one of tvLocation and tvType is shown. A type value other than the three
            // checked changes neither view, so both keep whatever a previous bind set.
            holder.tvLocation.setVisibility(View.VISIBLE);
            holder.tvType.setVisibility(View.GONE);
            holder.tvLocation.setText(mDatas.get(position).getRegionStr());
        }else if (mDatas.get(position).getType()==1102){
           holder.tvLocation.setVisibility(View.GONE);
           holder.tvType.setVisibility(View.VISIBLE);
           holder.tvType.setText(mDatas.get(position).getTypeName());
       }else if (mDatas.get(position).getType()==1103){
           holder.tvLocation.setVisibility(View.GONE);
           holder.tvType.setVisibility(View.VISIBLE);
           holder.tvType.setText(mDatas.get(position).getTypeName());
       }
        holder.tvTime.setText(mDatas.get(position).getCreateTimeStr());
        // A null list, an empty list or a null first entry clears ivImg, so a recycled row does
        // not keep its last image.
        if (mDatas.get(position).getImg()!=null&&!mDatas.get(position).getImg().isEmpty()&&mDatas.get(position).getImg().get(0)!=null){
            Glide.with(mContext).load(mDatas.get(position).getImg().get(0)).into(holder.ivImg);
        }else {
            Glide.with(mContext).load((String) null).into(holder.ivImg);
        }

        //审核状态：1201审核中，1301审核不通过，其余不显示

       int auditStatus= mDatas.get(position).getAuditStatus();
        // Each shown status sets its own text, color and background, and every other value hides
        // the label, so a recycled row carries no leftover status.
        if (auditStatus==1301){
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("审核不通过");
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_red));
            holder.tvStatus.setBackgroundResource(R.drawable.shape_maker_1301);

        }else  if (auditStatus==1201){
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("审核中");
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_main));
            holder.tvStatus.setBackgroundResource(R.drawable.shape_maker_1201);
        }else {
            holder.tvStatus.setVisibility(View.GONE);
        }


        // Handlers are attached anew on every bind and read holder.getAdapterPosition() at click
        // time rather than the bound position, so the index stays current after rows shift. For
        // example, once the row at 2 is removed and the adapter notified, the row below it reports
        // 2 instead of 3. The delete handler also skips NO_POSITION, which a row being removed
        // reports.
        holder.itemSlidingDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener!= null && holder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    mOnSwipeListener.onDelete(holder.getAdapterPosition());
                }
            }
        });
        //条目点击
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener!= null){
                    mOnSwipeListener.onItemclick(holder.getAdapterPosition());
                }
            }
        });
        //编辑
        holder.itemSlidingEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener!= null){
                    mOnSwipeListener.onEdit(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows; otherwise the count is the list size, so 5 entries give 5
        // rows.
        return mDatas != null? mDatas.size():0;
    }


    /**
     * ButterKnife.bind fills the annotated fields from itemView by id, so each id must exist in
     * item_sliding_delelte.
     */
    class FullDelDemoVH extends RecyclerView.ViewHolder{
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
        public FullDelDemoVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Gets and sets the same field the click handlers read. A listener set after binding is still
     * used, because the handlers read the field at click time.
     */
    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    /**
     * Each callback receives the adapter position of the clicked row.
     */
    public interface onSwipeListener{
        void onDelete(int pos);
        void onItemclick(int pos);
        void onEdit(int pos);
    }
}
