/*
 * Lists card search results for a refreshable recycler view, keeping a list of its own that
 * getAllList replaces and getAllListLoadMore extends. Each row shows the result's front image.
 * Tapping a row opens QiYeHuangYeActivity, passing the result's id as "uid" and its user uid as
 * "userid".
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.qiyehuangye.QiYeHuangYeActivity;
import com.dorrivik.mchat.bean.httpbean.YellowPageBean;
import com.dorrivik.mchat.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/*查询名片*/

public class YellowSearchAdapter extends BaseRecyclerAdapter<YellowSearchAdapter.MyViewHolder> {

    private Context context;
    private List<YellowPageBean.DataList> list;


    public YellowSearchAdapter(Context context) {
        this.context = context;
        // Owned by the adapter and filled only by copying, so callers' lists stay separate.
        list = new ArrayList<>();

    }

    public void getAllList(List<YellowPageBean.DataList> mLiveList) {
        list.clear();
        // Clears before adding, so a new search replaces the old results.
        list.addAll(mLiveList);
        notifyDataSetChanged();
    }

    public void getAllListLoadMore(List<YellowPageBean.DataList> mLiveList) {
        // Adds the next page to the end with no duplicate check.
        list.addAll(mLiveList);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder getViewHolder(View view) {
        return new MyViewHolder(view);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        final MyViewHolder holder1 = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_yellow_list, parent, false));

        return holder1;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position, boolean isItem) {
        final YellowPageBean.DataList entity = list.get(position);
        ((LinearLayout) holder.image_yellow.getParent()).setTag(entity);
        Glide.with(context).load(entity.getImageFront()).into(holder.image_yellow);//正面


        holder.llMian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are read from the list when the row is tapped, using the position
                // captured at bind time.
                Intent intent = new Intent(context, QiYeHuangYeActivity.class);
                intent.putExtra("uid", list.get(position).getId());
                intent.putExtra("userid",list.get(position).getUserUid());
                context.startActivity(intent);

            }
        });


    }


    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    class MyViewHolder extends BaseViewHolder {

        ImageView image_yellow;
        LinearLayout llMian;

        public MyViewHolder(View itemView) {
            super(itemView);
            image_yellow = itemView.findViewById(R.id.image_yellow);
            // llMian holds the ll_main view, which receives the row's click listener.
            llMian = itemView.findViewById(R.id.ll_main);
        }
    }
}
