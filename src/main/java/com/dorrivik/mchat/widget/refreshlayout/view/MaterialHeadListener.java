/*
 * Callbacks a header gets from MaterialRefreshLayout: each receives the parent layout, and onPull
 * and onRelease also receive a float fraction.
 */
package com.dorrivik.mchat.widget.refreshlayout.view;

import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;

public interface MaterialHeadListener {
    void onBegin(MaterialRefreshLayout parent);

    void onPull(MaterialRefreshLayout parent, float fraction);

    void onRefreshing(MaterialRefreshLayout parent);

    void onRelease(MaterialRefreshLayout parent, float fraction);

    void onComlete(MaterialRefreshLayout parent);
}
