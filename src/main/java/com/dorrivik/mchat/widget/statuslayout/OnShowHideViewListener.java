package com.dorrivik.mchat.widget.statuslayout;

import android.view.View;

/**
 * Each call passes the affected view together with its id.
 */
public interface OnShowHideViewListener {
    /**
     * 显示事件
     * @param view 显示的view
     * @param id 显示view的id
     */
    public void onShowView(View view, int id);

    /**
     * 隐藏事件
     * @param view 隐藏的view
     * @param id 隐藏 view的id
     */
    public void onHideView(View view, int id);
}
