/*
 * Immutable event holding a page number set at construction.
 */
package com.dorrivik.mchat.bean.event;

public class RefreshLabelsEvent {
    private int page;

    public RefreshLabelsEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
