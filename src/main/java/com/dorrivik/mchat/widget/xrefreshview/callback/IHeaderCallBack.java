package com.dorrivik.mchat.widget.xrefreshview.callback;

/**
 * Hooks a custom pull-to-refresh header implements. The value from getHeaderHeight sets the
 * auto-rollback threshold.
 */
public interface IHeaderCallBack {
    /**
     * 重置header的状态
     */
    void onStateNormal();

    /**
     * When the PullRefresh ends, callback this method.
     *
     * @param success 是否刷新成功
     */
    void onStateFinish(boolean success);

    /**
     * 刷新第一次创建view状态
     */
    void onStateReady();

    /**
     * 刷新第一次回滚状态
     */
    void onStateRefreshing();

    /**
     * 取得headerView的高度，用于计算触发自动回滚的临界值。
     */
    int getHeaderHeight();

    /**
     * 设置刷新时间
     */
    void setRefreshTime(long refreshTime);

    /**
     * Unlike the footer's show(boolean), the header uses separate hide and show calls.
     */
    void hide();

    /**
     * header view 滚动的百分比，用作可移动header回弹效果
     */
    void onHeaderMove(double fraction, int finalH, int headerMovePosition);

    void show();
}
