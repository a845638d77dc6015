/*
 * The caller's content view must hold a ListView with id id_list_dir. The constructor fills that
 * list from datas through an anonymous BaseAdapter, builds rows in code with newRow and loads each
 * folder's first picture with Glide. The click handler reads onImageDirSelected when a click
 * happens, so setOnImageDirSelected can be called after construction and can be left unset.
 */
package com.dorrivik.mchat.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.bean.ImageFloderBean;

import java.util.List;

/**
 * Popup listing the picture folders (first picture, name, count) in the list with id id_list_dir
 * of the given view. Tapping a folder reports it to OnImageDirSelected.
 */
public class ImageDirListPopupWindow extends PopupWindow {
    private OnImageDirSelected onImageDirSelected;

    public ImageDirListPopupWindow(int width, int height, final List<ImageFloderBean> datas, View convertView) {
        // The popup is focusable, and with a background drawable set, setOutsideTouchable lets a
        // touch outside the popup close it.
        super(convertView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // The cast needs the view with this id to be a ListView, and the lookup needs it to exist.
        ListView listView = (ListView) convertView.findViewById(R.id.id_list_dir);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public ImageFloderBean getItem(int position) {
                return datas.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // A recycled row is reused as it is; only a new row is built.
                if (row == null) {
                    row = newRow(parent);
                }
                ImageFloderBean floder = getItem(position);
                // This depends on newRow's child order: the ImageView at index 0 and the TextView
                // at index 1.
                ImageView image = (ImageView) ((ViewGroup) row).getChildAt(0);
                TextView text = (TextView) ((ViewGroup) row).getChildAt(1);
                Glide.with(parent.getContext()).load(floder.getFirstImagePath()).into(image);
                // The folder name on one line and the count plus 张 on the next; a folder named
                // Camera with 12 pictures shows "Camera" over "12张".
                text.setText(floder.getName() + "\n" + floder.getCount() + "张");
                return row;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onImageDirSelected != null) {
                onImageDirSelected.selected(datas.get(position));
            }
        });
    }

    private static View newRow(ViewGroup parent) {
        float d = parent.getResources().getDisplayMetrics().density;
        // 10dp padding around the row and between thumbnail and text, and a 70dp square thumbnail.
        int pad = (int) (10 * d), size = (int) (70 * d);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(parent.getContext());
        text.setPadding(pad, 0, 0, 0);
        text.setTextColor(Color.parseColor("#333333"));
        row.addView(text);
        return row;
    }

    public void setOnImageDirSelected(OnImageDirSelected onImageDirSelected) {
        this.onImageDirSelected = onImageDirSelected;
    }

    public interface OnImageDirSelected {
        void selected(ImageFloderBean floder);
    }
}
