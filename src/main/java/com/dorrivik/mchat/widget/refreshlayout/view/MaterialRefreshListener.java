/*
 * Refresh listener given the MaterialRefreshLayout: subclasses must implement onRefresh, while
 * onRefreshLoadMore and onfinish default to doing nothing.
 */
package com.dorrivik.mchat.widget.refreshlayout.view;

import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;

/**
 * 刷新监听接口
 */
public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    public void onfinish() {
    }
}
