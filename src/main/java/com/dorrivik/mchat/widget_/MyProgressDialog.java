/*
 * Builds its content in code: a centred vertical box with a rounded, mostly opaque black
 * background holding a spinner and a white caption. showProgress and dismissProgress wrap show and
 * dismiss, so calls that repeat the current state do nothing.
 */
package com.dorrivik.mchat.widget_;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small dark box with a spinner and "加载中..." shown while a request runs.
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * d);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // ARGB colour whose CC alpha makes the box about 80% opaque.
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * d);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, (int) (10 * d), 0, 0);
        box.addView(text);
        setContentView(box);
        if (getWindow() != null) {
            // A transparent window background leaves only the rounded box visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A touch outside does not close it, but the back key still can, because cancelable keeps
        // its default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the dialog unless its activity is already finishing.
     */
    public void showProgress() {
        // With no owner activity the finishing check is skipped and the dialog shows.
        Activity owner = getOwnerActivity();
        if (owner != null && owner.isFinishing()) {
            return;
        }
        // A second show while already showing is skipped.
        if (!isShowing()) {
            show();
        }
    }

    public void dismissProgress() {
        if (isShowing()) {
            dismiss();
        }
    }
}
