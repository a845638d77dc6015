/*
 * Combines inflation, view caching and binding for CommonAdapter rows. get either inflates a new
 * row, whose constructor tags it with its holder, or returns the holder stored in a recycled row's
 * tag. The set methods look views up through one per-row cache and return the holder, so calls can
 * be chained.
 */
package com.dorrivik.mchat.adapter.commonlist;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Holder of one list row, kept in the row's tag; caches the views looked up by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;
    private final View mConvertView;

    private ViewHolder(Context context, View itemView) {
        mContext = context;
        mConvertView = itemView;
        // The tag is what get reads back when the row is recycled.
        itemView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        // The cast assumes the recycled row was created by this class. A row with any other tag
        // makes it fail.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A view that has been found stays in the cache, so later binds of the same row skip
        // findViewById.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the view's class, or a
        // ClassCastException is thrown at the assignment.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE takes the view out of the layout, so a hidden view leaves no gap.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Loads an image from a URL or a local file path.
     */
    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(mContext).load(url).into(view);
        return this;
    }

    /**
     * Loads an image with rounded corners.
     */
    public ViewHolder setImageUrlRound(int viewId, String url) {
        ImageView view = getView(viewId);
        // Converts 6 dp to pixels and truncates: at density 3.0 the radius is 18 px, and at 1.5 it
        // is 9 px.
        int radius = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        Glide.with(mContext).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(view);
        return this;
    }
}
