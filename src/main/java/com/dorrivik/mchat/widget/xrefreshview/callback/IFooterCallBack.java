package com.dorrivik.mchat.widget.xrefreshview.callback;

import com.dorrivik.mchat.widget.xrefreshview.XRefreshView;

/**
 * Hooks a custom load-more footer implements. The value from getFooterHeight sets the point at
 * which the footer rolls back on its own.
 */
public interface IFooterCallBack {
    /**
     * When the loading more ends, callback this method.
     *
     * @param success 是否加载更多成功
     */
    void onStateFinish(boolean success);

    /**
     * 加载更多第一次创建view状态
     */
    void onStateReady();

    /**
     * 加载更多第二次回滚完成状态()
     */
    void onStateComplete();

    /**
     * 加载更多第一次回滚状态()
     */
    void onStateRefreshing();

    /**
     * 取得footerView的高度，用于计算触发自动回滚的临界值。
     */
    int getFooterHeight();

    /**
     * When the loading more starts, callback this method.
     *
     * @param show 是否显示加载更多
     */
    void show(boolean show);


    /**
     * Footer hook named for STATE_RELEASE_TO_LOADMORE; it takes no arguments.
     */
    void onReleaseToLoadMore();


    /**
     * show status whether is displaying
     * @return true display
     */
    boolean isShowing();

    /**
     * If list cannot scroll, no onBottom will callback, so call this at the right time.
     */
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);
}
