/*
 * Binds a list of local photo paths to grid cells, drawing an empty entry as an add tile, and
 * forwards taps to one listener. The caller keeps the list and decides where the empty entry goes.
 * SetData stores that list and redraws, and each callback reports the tapped index so the caller
 * can edit its list.
 */
package com.dorrivik.mchat.adapter_;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;

import java.util.List;

/**
 * Grid of picked photos (local paths). An empty string in the data is the "add" tile: tapping it
 * reports ItmeonClickListener; each photo has a delete button that reports ItmeonDelete.
 */
public class PhotoGridviewAdapter extends BaseAdapter {
    private final Context context;
    private List<String> data;
    /**
     * Optional: taps are ignored while it is null.
     */
    private SetItmeOnClickListener listener;

    public PhotoGridviewAdapter(Context context) {
        this.context = context;
    }

    public void SetData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void SetOnCLickItme(SetItmeOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The grid is empty until SetData is called.
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_gridview, parent, false);
        }
        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
        ImageView ivDelete = (ImageView) convertView.findViewById(R.id.iv_photo_delete);
        String path = getItem(position);
        if (TextUtils.isEmpty(path)) {
            // Clears any Glide load left on a recycled cell so it cannot overwrite the add icon.
            Glide.with(context).clear(ivPhoto);
            ivPhoto.setImageResource(R.mipmap.app_ic_add);
            ivDelete.setVisibility(View.GONE);
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.ItmeonClickListener(position);
                    }
                }
            });
        } else {
            Glide.with(context).load(path).into(ivPhoto);
            ivDelete.setVisibility(View.VISIBLE);
            // Removes an add-tile click left on a recycled cell, so tapping a photo does nothing.
            ivPhoto.setOnClickListener(null);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the cell's index in data as of its last bind.
                        listener.ItmeonDelete(position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Add tiles report ItmeonClickListener and photo tiles report ItmeonDelete, each with the
     * index in data.
     */
    public interface SetItmeOnClickListener {
        void ItmeonClickListener(int position);

        void ItmeonDelete(int position);
    }
}
