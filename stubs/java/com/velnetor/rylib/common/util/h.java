// Stand-in for the rylib wallet library (not served): image loading (bank logos) with Glide.
package com.velnetor.rylib.common.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class h {
    private static final h INSTANCE = new h();

    public static h a() {
        return INSTANCE;
    }

    public void a(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
