/*
 * Builds a dialog showing the loading layout on a transparent window; neither outside taps nor the
 * back key can cancel it, so only code can dismiss it.
 */
package com.dorrivik.mchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.dorrivik.mchat.R;

/**
 * 加载页面
 *
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_status_loading);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }
}
