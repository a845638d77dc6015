// Stand-in for com.yancy.gallerypick (not served): the app's image loading, used to show the gallery's thumbnails.
package com.yancy.gallerypick.inter;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView, int width, int height);
}
