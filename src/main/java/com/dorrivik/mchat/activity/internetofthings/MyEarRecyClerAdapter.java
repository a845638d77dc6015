/*
 * RecyclerView adapter for the InternetEar rows, each a swipe layout with a main area, a like
 * counter and two swipe buttons, one for shelving and one for deleting. It renders from a list it
 * does not own; the host fills that list and calls notifyDataSetChanged. Clicks go out through the
 * onSwipeListener, whose host then reloads. The like button is the only one that calls the server
 * from here, and it asks the listener for a refresh when the call succeeds.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.bean.InternetEar;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.recycler.SwipeMenuLayout;

import java.util.List;

public class MyEarRecyClerAdapter extends RecyclerView.Adapter<MyEarRecyClerAdapter.FullDelDemoVH> {
    private List<InternetEar.DataBean> mDatas;
    private Context context;
    private LayoutInflater mInfalter;
    private onSwipeListener mOnSwipeListener;

    /**
     * Keeps the caller's list by reference, with no copy, so the host's changes show up after a
     * notify.
     */
    public MyEarRecyClerAdapter(Context context, List<InternetEar.DataBean> datas) {
        this.mDatas = datas;
        this.context = context;
        mInfalter = LayoutInflater.from(context);
    }

    @Override
    public FullDelDemoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FullDelDemoVH(mInfalter.inflate(R.layout.item_internet_delelte, parent, false));
    }

    @Override
    public void onBindViewHolder(final FullDelDemoVH holder, final int position) {
        ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true);

        // Both names refer to the same element at this position.
        final InternetEar.DataBean dataBean = mDatas.get(position);
        final InternetEar.DataBean item = mDatas.get(position);
        Glide.with(context).load(item.getImg()).into(holder.ivIcon);
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getContent());
        // tvTime shows the visit count, not a time.
        holder.tvTime.setText(String.valueOf(item.getVisitNum()));
        holder.tvLike.setText(String.valueOf(item.getPraiseNum()));
        // isPraise picks a filled or outline icon; setCompoundDrawables needs explicit bounds, so
        // they are set to the drawable's own minimum size.
        if (item.getPraise()) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_good);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvLike.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.activity_ic_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvLike.setCompoundDrawables(drawable, null, null, null);
        }
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the like request for this item's objId and, on success, has the host
                // reload instead of changing the counts here.
                new BaseCallback(RetrofitFactory.getInstance(context).operationLike(item.getObjId(), 1101)).handleResponse(new BaseCallback.ResponseListener() {
                    @Override
                    public void onSuccess(Object o) {
                        mOnSwipeListener.refreshData();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // The text and icon show the action the button will take: an item that is on the shelf is
        // offered removal from the shelf, and one that is not is offered shelving.
        if (dataBean.isShelf()) {
            holder.itemSlidingEdit.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.mipmap.icon_obtained), null, null);
            holder.itemSlidingEdit.setText("下架");
        }else {
            holder.itemSlidingEdit.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.mipmap.icon_shelf), null, null);
            holder.itemSlidingEdit.setText("上架");
        }


        holder.itemSlidingDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time because the bound position can be stale, and
                // skips the click when the holder is no longer attached to a position.
                if (mOnSwipeListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnSwipeListener.onDelete(dataBean.getObjId(), holder.getAdapterPosition());
                }
            }
        });

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.onItemClick(dataBean.getObjId(), holder.getAdapterPosition());
            }
        });

        holder.itemSlidingEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    // Passes the item's current isShelf so the host can choose its success
                    // message.
                    mOnSwipeListener.onObtainedOfShelf(dataBean.getObjId(), holder.getAdapterPosition(), dataBean.isShelf());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas != null ? mDatas.size() : 0;
    }

    public MyEarRecyClerAdapter.onSwipeListener setOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(MyEarRecyClerAdapter.onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    /**
     * Callbacks the host implements; setOnDelListener must be called before any row is clicked.
     */
    public interface onSwipeListener {
        void onDelete(int objId, int pos);

        void refreshData();

        void onObtainedOfShelf(int objId, int pos, boolean isShelf);

        void onItemClick(int objId, int pos);
    }

    /**
     * The view fields are filled by the generated FullDelDemoVH binding class when
     * ButterKnife.bind runs in the constructor.
     */
    class FullDelDemoVH extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_main)
        LinearLayout llMain;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.item_sliding_edit)
        TextView itemSlidingEdit;
        @BindView(R.id.item_sliding_delete)
        TextView itemSlidingDelete;

        public FullDelDemoVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
