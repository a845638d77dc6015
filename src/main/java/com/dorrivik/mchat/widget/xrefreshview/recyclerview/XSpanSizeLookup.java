/*
 * Grid span lookup that asks the adapter whether a position is a header or footer and gives those
 * the configured span size, while every other position gets one span.
 */
package com.dorrivik.mchat.widget.xrefreshview.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class XSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private BaseRecyclerAdapter adapter;
    private int mSpanSize = 1;

    public XSpanSizeLookup(BaseRecyclerAdapter adapter, int spanSize) {
        super();
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeaderOrFooter = adapter.isFooter(position) || adapter.isHeader(position) ;
         // Example: built with spanSize 3, a footer position returns 3 and an ordinary item
         // returns 1.
         return isHeaderOrFooter ? mSpanSize : 1;
    }
}
