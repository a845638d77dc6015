/*
 * Runnable base carrying a public isStopLoadMore flag, initially false.
 */
package com.dorrivik.mchat.widget.xrefreshview;

public abstract class ScrollRunner implements Runnable {
    public boolean isStopLoadMore = false;
}
