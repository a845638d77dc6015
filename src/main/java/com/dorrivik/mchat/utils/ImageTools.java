package com.dorrivik.mchat.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;

public class ImageTools {
    private ImageTools() {
    }

    /**
     * The two image files drawn one above the other (first on top) on a white bitmap as wide as
     * the wider one.
     *
     * @throws IOException when either file cannot be decoded
     */
    public static Bitmap addBitmap(String topPath, String bottomPath) throws IOException {
        Bitmap top = decode(topPath);
        Bitmap bottom = decode(bottomPath);
        Bitmap result = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
                top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        top.recycle();
        bottom.recycle();
        return result;
    }

    private static Bitmap decode(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        return bitmap;
    }

    /**
     * Shows the bitmap across the screen's width, with the height that keeps its proportions.
     */
    public static void setImageViewMathParent(Activity activity, ImageView imageView, Bitmap bitmap) {
        int width = ScreenUtils.getScreenWidth(activity);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        params.height = bitmap.getWidth() == 0 ? 0 : width * bitmap.getHeight() / bitmap.getWidth();
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
    }
}
