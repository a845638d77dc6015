/*
 * Builds or recovers a BaseViewHolder for a ListView row and caches child lookups, so findViewById
 * runs once per id per row.
 */
package com.dorrivik.mchat.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Reuses list rows: a row's BaseViewHolder rides in its tag and caches the views looked up in it.
 */
public class ViewHolder {

    public static BaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            BaseViewHolder holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
            return holder;
        }
        // A recycled row must have been made by this method, because its tag is cast back to
        // BaseViewHolder. layoutId is ignored on this path, so every row passed in must share one
        // layout.
        return (BaseViewHolder) convertView.getTag();
    }

    public static class BaseViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        BaseViewHolder(View convertView) {
            this.convertView = convertView;
        }

        public View getConvertView() {
            return convertView;
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                // A missing id stores null, so the next call finds null again and repeats the
                // lookup.
                views.put(id, view);
            }
            return view;
        }

        public ImageView getImageView(int id) {
            return (ImageView) getView(id);
        }

        /**
         * Throws ClassCastException if the id belongs to a view that is not a TextView.
         */
        public void setTextView(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }
    }
}
