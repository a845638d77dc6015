package com.dorrivik.mchat.widget;

import android.view.View;

/**
 * Click listener that drops repeated clicks: a click within MIN_CLICK_DELAY_TIME of the last
 * accepted one is ignored.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
