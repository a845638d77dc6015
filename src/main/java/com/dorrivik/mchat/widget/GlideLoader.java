/*
 * Connects the gallery picker's ImageLoader to Glide: each call loads the path at width×height,
 * center-crops it and places it in the given ImageView.
 */
package com.dorrivik.mchat.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yancy.gallerypick.inter.ImageLoader;

/**
 * Loads the gallery picker's thumbnails with Glide, cropped to the cell size.
 */
public class GlideLoader implements ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView, int width, int height) {
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(imageView);
    }
}
