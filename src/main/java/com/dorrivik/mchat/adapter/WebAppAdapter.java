/*
 * Shows a list of web apps the user can pick. Each row's dot is drawn from the item's isAdd flag
 * and replaced by a tick when the app's objId appears in isAddobjId. Taps go to
 * onItemClickListener with the position and the current isAdd value. Rows whose objId is in
 * isAddobjId ignore taps, so apps already added cannot be toggled here. Both lists are held by
 * reference and never changed by the adapter. The caller updates the beans and refreshes.
 */
package com.dorrivik.mchat.adapter;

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
import com.dorrivik.mchat.bean.LinkList;

import java.util.List;

public class WebAppAdapter extends RecyclerView.Adapter<WebAppAdapter.ViewHolder> {
    private final Context context;
    private final List<LinkList.DataBean> list;
    private onItemClickListener listener;
    /**
     * The apps already added, matched against rows by objId. It may be null, in which case no row
     * is locked.
     */
    private final List<LinkList.DataBean> isAddobjId;

    public interface onItemClickListener {
        /**
         * isAdd is the item's flag as it stood before the tap. The listener decides what to
         * change.
         */
        void onItemClick(int postion, boolean isAdd);
    }

    public WebAppAdapter(Context context, List<LinkList.DataBean> list, List<LinkList.DataBean> isAddobjId) {
        this.context = context;
        this.list = list;
        this.isAddobjId = isAddobjId;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_webapp_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getImg()).into(holder.ivImg);

        holder.tvName.setText(list.get(position).getName());

        boolean isAdd = list.get(position).isIsAdd();
        if (isAdd == true) {
            holder.tvIsCheck.setBackgroundResource(R.drawable.icon_point_sel);
        } else {
            holder.tvIsCheck.setBackgroundResource(R.drawable.icon_point_unsel);
        }
        // Runs after the isAdd dot is set, so a match wins. An app with isAdd false whose objId is
        // in isAddobjId shows the tick, not the empty dot.
        if (isAddobjId != null) {
            for (int i = 0; i < isAddobjId.size(); i++) {
                if (isAddobjId.get(i).getObjId() == list.get(position).getObjId()) {
                    holder.tvIsCheck.setBackgroundResource(R.drawable.gouxuan);
                }
            }
        }
        // The lock is checked when the row is tapped, not when it is bound, so changes to
        // isAddobjId made since the last bind are honoured.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    if (isAddobjId != null) {
                        // Counts matching objIds. Any count above zero blocks the callback.
                        int flag = 0;
                        for (int i = 0; i < isAddobjId.size(); i++) {
                            if (isAddobjId.get(i).getObjId() == list.get(position).getObjId()) {
                                ++flag;
                            }
                        }
                        if (flag == 0) {
                            listener.onItemClick(position, list.get(position).isIsAdd());
                        }
                    } else {

                        listener.onItemClick(position, list.get(position).isIsAdd());
                    }
                }
            }

        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_isCheck)
        TextView tvIsCheck;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through WebAppAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
