/*
 * Lists exchange entries as swipeable rows that show the gold coin amount, the price and the rate,
 * with a delete action revealed by a left swipe. The adapter keeps the caller's list reference and
 * reads it on every bind. When a listener is set, tapping delete reports the row's current
 * position to it only if the entry's state is 0; any other state shows a toast instead. The
 * adapter itself never removes items.
 */
package com.dorrivik.mchat.ui_.chathall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.been_.ExchangeList;
import com.dorrivik.mchat.widget.recycler.SwipeMenuLayout;

import java.util.List;

public class MyEcChangeAdapter extends RecyclerView.Adapter<MyEcChangeAdapter.FullDelDemoVH> {

    private onSwipeListener mOnSwipeListener;

    private LayoutInflater mInfalter;
    private List<ExchangeList> mDatas;
    private Context mContext;

    public MyEcChangeAdapter(Context context, List<ExchangeList> datas) {
        mContext = context;
        mInfalter = LayoutInflater.from(context);
        mDatas = datas;
    }

    @Override
    public FullDelDemoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FullDelDemoVH(mInfalter.inflate(R.layout.item_my_exchange, parent, false));
    }

    @Override
    public void onBindViewHolder(final FullDelDemoVH holder, final int position) {
        ((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true);
        ExchangeList exchangeList = mDatas.get(position);
        holder.tv_mjl_num.setText("黄金币" + exchangeList.getMjl() + "（枚）");
        holder.tv_price.setText("价格：" + exchangeList.getYjl() + "（元）");
        // For a rate of 5, this reads 比率：1:5(1黄金币=5紫金币).
        holder.tv_rate.setText("比率：1:" + exchangeList.getRate() + "(" + "1黄金币=" + exchangeList.getRate() + "紫金币)");
        // Captured at bind time, so the click handler acts on the state the entry had when this
        // row was last bound.
        final int state = mDatas.get(position).getState();
        if (state == 0) {
            holder.itemSlidingDelete.setBackgroundColor(mContext.getResources().getColor(R.color.gradient_end_color));
        } else {
            holder.itemSlidingDelete.setBackgroundColor(mContext.getResources().getColor(R.color.color_ccc));
        }

        holder.itemSlidingDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a tap does nothing, not even the toast.
                if (mOnSwipeListener != null) {
                    if (state == 0) {
                        // The position passed to onBindViewHolder is fixed at bind time and can be
                        // stale after earlier rows are removed, so the live adapter position is
                        // reported instead.
                        mOnSwipeListener.onDelete(holder.getAdapterPosition());  // 注意这里使用getAdapterPosition()方法获取位置信息
                    } else {
                        Toast.makeText(mContext, "已兑出", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return null != mDatas ? mDatas.size() : 0;
    }

    /**
     * 获取删除监听对象
     */
    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    /**
     * 设置删除监听
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    class FullDelDemoVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_mjl_num)
        TextView tv_mjl_num;
        @BindView(R.id.tv_rate)
        TextView tv_rate;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.item_sliding_delete)
        TextView itemSlidingDelete;
        public FullDelDemoVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface onSwipeListener {
        void onDelete(int pos);
    }
}
