/*
 * Turns a list of card records into swipe-to-delete rows in a RecyclerView. Rows are inflated from
 * one layout, and their holder fields are filled by view binding. Each bind writes the bank code,
 * card type and card number into the row. It also hooks the delete button and the row body to one
 * listener that the owner sets. The adapter keeps the caller's list itself rather than a copy, so
 * the owner edits that list and then notifies the adapter.
 */
package com.dorrivik.mchat.ui_.mine.mypay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.been_.MyCardBag;
import com.dorrivik.mchat.widget.recycler.SwipeMenuLayout;

import java.util.List;

public class CardBagAdapter extends RecyclerView.Adapter<CardBagAdapter.FullDelDemoVH> {
    private Context mContext;
    private LayoutInflater mInfalter;
    private List<MyCardBag> mDatas;

    public CardBagAdapter(Context context, List<MyCardBag> datas) {
        mContext = context;
        mInfalter = LayoutInflater.from(context);
        mDatas = datas;
    }

    @Override
    public FullDelDemoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FullDelDemoVH(mInfalter.inflate(R.layout.item_card_bag, parent, false));
    }

    /**
     * The row's root view is cast to SwipeMenuLayout, so item_card_bag must have that widget as
     * its root. Listeners are set again on every bind, replacing the ones left over from the row's
     * previous position.
     */
    @Override
    public void onBindViewHolder(final FullDelDemoVH holder, int position) {
        ((SwipeMenuLayout) holder.itemView).setIos(false)//关闭IOS阻塞式交互效果
                .setLeftSwipe(true);//开启水平向左滑动

        MyCardBag myCardBag = mDatas.get(position);
        holder.tvCardName.setText(myCardBag.getBankCode());
        holder.tvType.setText(myCardBag.getCardType());
        holder.tvCardNum.setText(myCardBag.getCardNo());
        holder.itemSlidingDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, because rows
                // can move without being rebound. NO_POSITION means the row is being removed or
                // the data was just reset, and the click is dropped.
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
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return mDatas != null ? mDatas.size() : 0;
    }


    class FullDelDemoVH extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_main)
        LinearLayout llMain;
        @BindView(R.id.tv_card_name)
        TextView tvCardName;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_card_num)
        TextView tvCardNum;
        @BindView(R.id.item_sliding_delete)
        TextView itemSlidingDelete;

        public FullDelDemoVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface onSwipeListener {
        void onDelete(int pos);

        void onEdit(int pos);

        void onItemclick(int pos);
    }

    private onSwipeListener mOnSwipeListener;

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }


}
