/*
 * Shows a grid of pictures held in its own list through a RecyclerView it creates in the
 * constructor, with an inner adapter that reads that list and maxNum on every bind. setNewData and
 * addData cap the list at maxNum; a delete tap removes an entry and notifies the adapter item by
 * item. The listener hears about "+" taps, picture taps and removals together with the current
 * remaining count. Layout manager, column count and item animator are applied only by show(), so
 * setOneLineShowNum and setShowAnim take effect when show() runs.
 */
package com.dorrivik.mchat.widget.imageshowpickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerBean;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerListener;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.PickerImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures followed by a "+" cell while fewer than maxNum are shown. Each picture
 * has a delete mark in its corner. The view keeps its own copy of the pictures; taps go to the
 * ImageShowPickerListener. Configure, then call show().
 */
public class ImageShowPickerView extends FrameLayout {
    /**
     * View types: positions below data.size() are pictures, and the one position after them is the
     * "+" cell.
     */
    private static final int TYPE_PICTURE = 0, TYPE_ADD = 1;
    private final List<ImageShowPickerBean> data = new ArrayList<>();
    private final RecyclerView recyclerView;
    private final PickerAdapter adapter = new PickerAdapter();
    private final float density;
    /**
     * Defaults to Glide loading; setImageLoaderInterface can swap in a subclass that overrides
     * displayImage.
     */
    private PickerImageLoader imageLoader = new PickerImageLoader();
    private ImageShowPickerListener pickerListener;
    /**
     * Upper bound on pictures; the "+" cell disappears once the list reaches it.
     */
    private int maxNum = 9;
    private int oneLineShowNum = 4;
    /**
     * 0 means unset for both; the setters below describe the fallback.
     */
    private int mPicWidth, mPicHeight;
    private int mDelLabel = android.R.drawable.ic_delete;
    private boolean showAnim;

    public ImageShowPickerView(Context context) {
        this(context, null);
    }

    public ImageShowPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        recyclerView = new RecyclerView(context);
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageLoaderInterface(PickerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Whether added and removed pictures animate in and out.
     */
    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    /**
     * null makes taps do nothing.
     */
    public void setPickerListener(ImageShowPickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        // The refresh recomputes whether the "+" cell is shown under the new limit.
        adapter.notifyDataSetChanged();
    }

    public void setOneLineShowNum(int oneLineShowNum) {
        // Read only by show(), which builds the grid layout manager.
        this.oneLineShowNum = oneLineShowNum;
    }

    /**
     * Cell width in px; 0 (default) fills the column.
     */
    public void setmPicWidth(int mPicWidth) {
        // Read at bind time, so cells already on screen keep their old width until rebound.
        this.mPicWidth = mPicWidth;
    }

    /**
     * Cell height in px; 0 (default) makes cells square.
     */
    public void setmPicHeight(int mPicHeight) {
        this.mPicHeight = mPicHeight;
    }

    /**
     * Drawable of the delete mark; 0 hides the marks, so pictures cannot be removed.
     */
    public void setmDelLabel(int mDelLabel) {
        this.mDelLabel = mDelLabel;
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the shown pictures with a copy of the list.
     */
    public <T extends ImageShowPickerBean> void setNewData(List<T> list) {
        data.clear();
        if (list != null) {
            // Only the first maxNum entries are copied: with maxNum 9 and a 12-item list, items 9
            // to 11 are dropped. The caller's list object itself is not kept.
            data.addAll(list.subList(0, Math.min(list.size(), maxNum)));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends a picture unless maxNum are already shown.
     */
    public void addData(ImageShowPickerBean bean) {
        // At the limit the bean is ignored and no callback fires.
        if (data.size() >= maxNum) return;
        data.add(bean);
        adapter.notifyDataSetChanged();
    }

    public void show() {
        // A new layout manager is built on each call, so calling show() again applies a changed
        // column count.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), oneLineShowNum));
        // A null animator turns off item animations, including the ones that notifyItemRemoved and
        // notifyItemInserted would trigger.
        recyclerView.setItemAnimator(showAnim ? new DefaultItemAnimator() : null);
        recyclerView.setAdapter(adapter);
    }

    private int remainNum() {
        // How many more pictures fit; passed with every listener call.
        return maxNum - data.size();
    }

    private class PickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // One extra item for the "+" cell while below the limit: 3 pictures with maxNum 9 give
            // 4 items, 9 pictures give 9.
            return data.size() < maxNum ? data.size() + 1 : data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position < data.size() ? TYPE_PICTURE : TYPE_ADD;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Cell cell = new Cell(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int pad = (int) (4 * density);
            // Both view types share the Cell wrapper with 4dp padding, so picture and "+" sit
            // inset within the cell.
            cell.setPadding(pad, pad, pad, pad);
            if (viewType == TYPE_ADD) {
                TextView add = new TextView(parent.getContext());
                add.setText("+");
                add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                add.setTextColor(Color.parseColor("#BBBBBB"));
                add.setGravity(Gravity.CENTER);
                GradientDrawable border = new GradientDrawable();
                // The stroke is at least 1px: density 0.75 gives 1px, density 3 gives 3px.
                border.setStroke((int) Math.max(1, density), Color.parseColor("#DDDDDD"));
                add.setBackground(border);
                cell.addView(add, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                ImageView picture = new ImageView(parent.getContext());
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // onBindViewHolder relies on this order: the picture is child 0 and the delete
                // mark child 1.
                cell.addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ImageView del = new ImageView(parent.getContext());
                int size = (int) (20 * density);
                // The 20dp delete mark overlays the picture in its top end corner.
                cell.addView(del, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
            }
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Width comes from mPicWidth or fills the column; Cell.onMeasure decides the height.
            lp.width = mPicWidth > 0 ? mPicWidth : ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(lp);
            Cell cell = (Cell) holder.itemView;
            if (getItemViewType(position) == TYPE_ADD) {
                cell.setOnClickListener(v -> {
                    // remainNum is read when tapped, so it reflects the list at that moment rather
                    // than at bind time.
                    if (pickerListener != null) pickerListener.addOnClickListener(remainNum());
                });
                return;
            }
            ImageView picture = (ImageView) cell.getChildAt(0);
            ImageView del = (ImageView) cell.getChildAt(1);
            imageLoader.displayImage(getContext(), data.get(position).getImageShowPickerUrl(), picture);
            picture.setOnClickListener(v -> {
                if (pickerListener != null) {
                    // The listener gets a copy of the list and the holder's current position,
                    // which can differ from the bound position after earlier removals.
                    pickerListener.picOnClickListener(new ArrayList<>(data), holder.getAdapterPosition(), remainNum());
                }
            });
            // Reset on every bind because holders are reused and mDelLabel may have changed since.
            del.setVisibility(mDelLabel == 0 ? View.GONE : View.VISIBLE);
            if (mDelLabel != 0) {
                del.setImageResource(mDelLabel);
            }
            del.setOnClickListener(v -> {
                // Looked up at tap time; getAdapterPosition returns -1 while the holder is being
                // removed, which the range check rejects.
                int index = holder.getAdapterPosition();
                if (pickerListener == null || index < 0 || index >= data.size()) return;
                // Records whether the "+" cell was hidden: with maxNum 9 and 9 pictures, removing
                // item 2 leaves 8 pictures and the "+" cell is inserted at position 8, keeping 9
                // items.
                boolean wasFull = data.size() == maxNum;
                data.remove(index);
                notifyItemRemoved(index);
                if (wasFull) {
                    notifyItemInserted(data.size());
                }
                // Runs after the list and adapter are already updated.
                pickerListener.delOnClickListener(index, remainNum());
            });
        }
    }

    /**
     * Grid cell that is mPicHeight tall, or square when no height is set.
     */
    private class Cell extends FrameLayout {
        Cell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Forcing an exact height lets the MATCH_PARENT children fill it; with no mPicHeight a
            // 270px column gives a 270px-tall cell.
            int height = mPicHeight > 0 ? mPicHeight : width;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
