/*
 * Single query: implementers report through isBottom whether the bottom is reached.
 */
package com.dorrivik.mchat.widget.xrefreshview.listener;

public interface OnBottomLoadMoreTime {
    public boolean isBottom();
}
