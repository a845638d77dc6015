/*
 * Shows industry types grouped under letter headers in a RecyclerView: entries whose id is null
 * act as headers and the rest as selectable types. getItemViewType splits rows by id,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder sets the name, paints the
 * row whose id equals seletedId white and every other row gray, and wires a click handler.
 * seletedId is shared state changed both by setSeletedId and by clicks, and each change redraws
 * the whole list.
 */
package com.dorrivik.mchat.ui_.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.been_.ShopTypeByLetter;

import java.util.List;

/**
 * 描述：根据字母找行业
 * 类型
 */
public class FindShopTypeAdapter extends RecyclerView.Adapter<FindShopTypeAdapter.MyHolder> {
    private final Context context;
    private final List<ShopTypeByLetter.IndustryEntity> typeList;
    /**
     * Id of the highlighted type; null highlights nothing.
     */
    private String seletedId;
    private onItemClickLisenter lisenter;

    public FindShopTypeAdapter(Context context, List<ShopTypeByLetter.IndustryEntity> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    public void setSeletedId(String typeId) {
        seletedId = typeId;
        // Redraws every row, since the position of the old highlight isn't kept.
        notifyDataSetChanged();
    }

    public void setOnItemClickLisenter(onItemClickLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    public int getItemViewType(int position) {
        String id = typeList.get(position).getId();
        // 0 means header and 1 means type; onCreateViewHolder checks for exactly these values.
        return id == null ? 0 : 1;
    }

    @Override
    public FindShopTypeAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FindShopTypeAdapter.MyHolder holder;
        // Both layouts must hold an R.id.tv_name TextView, since MyHolder binds it either way.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_shop_type_letter, parent, false);
            holder = new FindShopTypeAdapter.MyHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_shop_type, parent, false);
            holder = new FindShopTypeAdapter.MyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final FindShopTypeAdapter.MyHolder holder, final int position) {
        holder.tvName.setText(typeList.get(position).getName());
        String id = typeList.get(position).getId();
        if (id != null && id.equals(seletedId)) {
            holder.tvName.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tvName.setBackgroundColor(context.getResources().getColor(R.color.gray_ec));
        }
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String id = typeList.get(position).getId();
                String name = typeList.get(position).getName();
                // Header rows ignore clicks, and nothing changes while no listener is set.
                if (id != null && lisenter != null) {
                    // Selection changes before the callback, then all rows redraw so the old one
                    // turns gray.
                    seletedId = id;
                    lisenter.onItemClick(id, name);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface onItemClickLisenter {
        void onItemClick(String id, String name);
    }
}
