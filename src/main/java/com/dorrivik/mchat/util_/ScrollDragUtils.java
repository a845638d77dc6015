package com.dorrivik.mchat.util_;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ScrollDragUtils {
    private ScrollDragUtils() {
    }

    /**
     * Ends whatever the layout is showing, a refresh or a load-more, once its request is over.
     */
    public static void cancleRefush(SmartRefreshLayout layout) {
        layout.finishRefresh();
        layout.finishLoadMore();
    }
}
