/*
 * Dialog that uses the app's dialog style, shows the given layout and sizes its centred window
 * from the display size. A ratio of 0 gives WRAP_CONTENT. A ratio n gives size - size/n with
 * integer division: height 1920 with ratio 3 gives 1920 - 640 = 1280.
 */
package com.dorrivik.mchat.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrivik.mchat.R;

public class BaseDialog2 extends Dialog {
    /**
     * Zero sentinel compared against both ratios.
     */
    private int hasParams = 0;
    protected View view;
    protected Context context;

    public BaseDialog2(Context context, int Widthratio, int HeightRatio, int ResId, int type) {
        super(context, R.style.dialog);
        view = LayoutInflater.from(context).inflate(ResId, null);
        this.context = context;
        setContentView(view);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();

        //屏幕尺寸
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int width = size.x;
        int height = size.y;
        //设置窗口的宽和高
        if (Widthratio != hasParams) {
            params.width = width - width / Widthratio;
        } else {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (HeightRatio != hasParams) {
            params.height = height - height / HeightRatio;
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        //设置显示位置
        params.gravity = Gravity.CENTER;

        if (window != null) {
            //设置参数
            window.setAttributes(params);
        }

    }



}
