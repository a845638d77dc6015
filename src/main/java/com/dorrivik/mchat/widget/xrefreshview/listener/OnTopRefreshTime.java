/*
 * Single query: implementers report through isTop whether the top is reached.
 */
package com.dorrivik.mchat.widget.xrefreshview.listener;

public interface OnTopRefreshTime {
    public boolean isTop();
}
