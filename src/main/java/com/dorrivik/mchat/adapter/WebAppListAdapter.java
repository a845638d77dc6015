/*
 * Shows the user's web-app shortcuts as rows of an image and a name. An item with an empty image
 * string stands for an add entry, drawn with a fixed icon and label. setVisibility turns on an
 * edit mode that shows a check mark on every real item, and setSeleted forces all of those marks
 * to the selected dot. Row taps go to DeleteOnItemClickListenter with the position and the item's
 * isAdd flag. Each setter redraws the whole list.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.bean.LinkList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 列表的Adapter
 */
public class WebAppListAdapter extends RecyclerView.Adapter<WebAppListAdapter.MyViewHolder> {
    private final Context context;
    private final List<LinkList.DataBean> list;
    /**
     * Controls whether check marks are shown, and is set through setVisibility.
     */
    private boolean flag;
    /**
     * When true, every visible check mark shows the selected dot, whatever the item's isAdd.
     */
    private boolean isSeleted;
    private DeleteOnItemClickListenter listenter;

    public WebAppListAdapter(Context context, List<LinkList.DataBean> list) {

        this.context = context;
        this.list = list;
    }

    public void setDeleteOnItemClick(DeleteOnItemClickListenter listenter) {
        this.listenter = listenter;
    }

    public void setVisibility(boolean flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public void setSeleted(boolean isSeleted) {
        this.isSeleted = isSeleted;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gridview_itme_nor, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // getImg must not be null, or equals throws. An empty image string marks the add entry.
        if (!list.get(position).getImg().equals("")) {
            holder.tvName.setText(list.get(position).getName());
            Glide.with(context).load(list.get(position).getImg()).into(holder.ivImg);
        } else {
            holder.tvName.setText("添加");
            holder.ivImg.setImageResource(R.mipmap.app_ic_add);
        }


        // isAdd false paints the selected dot, and isAdd true paints the grey one.
        boolean isAdd = list.get(position).isIsAdd();
        if (isAdd == false) {
            holder.ivCheck.setImageResource(R.drawable.icon_point_sel);
        } else {
            holder.ivCheck.setImageResource(R.drawable.icon_point_gray);
        }

        // Painted after the per-item dot so that it overrides it.
        if (isSeleted == true) {
            holder.ivCheck.setImageResource(R.drawable.icon_point_sel);
        }
        // The add entry gets a listener too, so its taps also reach the callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenter != null) {
                    listenter.onItemClick(position, list.get(position).isIsAdd());
                }
            }
        });
        // A mark shows only in edit mode and only on real items. With flag true, the add entry
        // still gets GONE.
        if (flag == true && !list.get(position).getImg().equals("")) {
            holder.ivCheck.setVisibility(View.VISIBLE);

        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int i) {
        return list.size();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface DeleteOnItemClickListenter {
        void onItemClick(int postion, boolean isAdd);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        CircleImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
