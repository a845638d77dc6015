package com.dorrivik.mchat.widget.imageshowpickerview.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the pictures of an ImageShowPickerView with Glide (local paths and URLs alike).
 */
public class PickerImageLoader {
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
