/*
 * Recycler adapter for a wallet list built on BaseRecyclerAdapter, holding NewFriendList.NewFriend
 * entries in a list of its own. getAllList replaces the contents and getAllListLoadMore appends a
 * page. Both refresh the whole view, and getAdapterItemCount reports the list size. Rows inflate
 * item_balance, and MyViewHolder looks up its four child views once, when it is created.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.bean.httpbean.NewFriendList;
import com.dorrivik.mchat.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/*用户钱包*/

public class UserBalanceAdapter extends BaseRecyclerAdapter<UserBalanceAdapter.MyViewHolder> {

    private Context context;
    private List<NewFriendList.NewFriend> list;


    public UserBalanceAdapter(Context context) {
        this.context = context;
        // The list is created once and never reassigned. Incoming entries are copied in with
        // addAll, so later changes to a caller's list do not reach the adapter.
        list = new ArrayList<>();

    }

    public void getAllList(List<NewFriendList.NewFriend> mLiveList) {
        // Clears before adding, so this acts as a full reload. Passing an empty list empties the
        // view.
        list.clear();
        list.addAll(mLiveList);
        notifyDataSetChanged();
    }

    /**
     * Appends with no duplicate check, so sending the same page twice shows it twice.
     */
    public void getAllListLoadMore(List<NewFriendList.NewFriend> mLiveList) {
        list.addAll(mLiveList);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder getViewHolder(View view) {
        return new MyViewHolder(view);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        final MyViewHolder holder1 = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_balance, parent, false));

        return holder1;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, boolean isItem) {

    }


    @Override
    public int getAdapterItemCount() {
        return list.size();
    }
    //listview列表 holder绑定
    class MyViewHolder extends BaseViewHolder {

        ImageView iv_icon;

        TextView tv_name;
        TextView tv_time;


        TextView tv_monty;
        /**
         * The views are looked up once per holder, so later binding avoids repeated findViewById
         * calls.
         */
        public MyViewHolder(View view) {

            super(view);

            iv_icon=view.findViewById(R.id.iv_icon);
            tv_name=view.findViewById(R.id.tv_name);
            tv_time=view.findViewById(R.id.tv_time);
            tv_monty=view.findViewById(R.id.tv_monty);
        }
    }
}
