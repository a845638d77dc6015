// Stand-in for SmartRefreshLayout 1.x (not served): one listener for both pull directions.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
