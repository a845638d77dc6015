/*
 * RecyclerView adapter for a scrolling market feed that looks endless: with any data present it
 * reports Integer.MAX_VALUE items and maps each position back into the list by modulo. Each row
 * inflates item_chat_market. Binding parses the entry's buy time into a timestamp, turns that into
 * relative-distance text, and writes it with the coin count and rate into tvMsg.
 */
package com.dorrivik.mchat.widget_.AutoPollRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.been_.ExchangeTrend;
import com.dorrivik.mchat.util_.DateDistanceUtil;
import com.dorrivik.mchat.util_.DateUtil;

import java.util.List;

/**
 * @desc : 基于RecyclerView实现滚动列表控件(AutoPollRecyclerView)
 */
public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * Kept by reference, so later changes to the caller's list show up, since its size is read on
     * every bind.
     */
    private final List<ExchangeTrend.ListBean> mData;


    public AutoPollAdapter(Context context, List<ExchangeTrend.ListBean> list) {
        this.mContext = context;
        this.mData = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_market,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Positions wrap over the list: with 3 entries, position 7 shows entry 7 % 3 = 1, so
        // scrolling never runs past the end.
        ExchangeTrend.ListBean listBean = mData.get(position % mData.size());
        String buyTime = listBean.getBuyTime();
        double mjl = listBean.getMjl();
        double rate = listBean.getRate();
        String timestampByTime = DateUtil.date2TimeStamp(buyTime, "yyyy-MM-dd HH:mm:ss");
        String dateDistance = DateDistanceUtil.getDateDistance(mContext, timestampByTime);
        String s = dateDistance+"售出黄金币"+mjl+"枚，即时比率"+rate;
        holder.tvMsg.setText(s);
    }

    @Override
    public int getItemCount() {
        // An empty list reports zero items, so onBindViewHolder is never asked to take a modulo by
        // zero.
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    class MyViewHolder extends  RecyclerView.ViewHolder{

        @BindView(R.id.tv_msg)
        TextView tvMsg;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills tvMsg through the generated binding class before the holder is used.
            ButterKnife.bind(this,itemView);
        }
    }

}
