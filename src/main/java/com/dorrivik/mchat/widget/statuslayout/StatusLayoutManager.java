/*
 * Keeps a screen's content view and its status views as children of one full-size FrameLayout and
 * switches which one is visible. The Builder collects layout ids, the retry view id and two
 * listeners, and build hands them to the private constructor. The constructor creates the root and
 * shows the content layout at once. Each show call inflates a layout the first time it is asked
 * for, caches it by layout id, then makes it the only visible child and reports the change to
 * OnShowHideViewListener. Callers place getRootLayout in their own hierarchy.
 */
package com.dorrivik.mchat.widget.statuslayout;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a screen's content view and its alternative status views (empty data, error, loading,
 * network error) in one FrameLayout and shows one of them at a time. Status views are inflated on
 * first use; a view with the retry id inside them calls the OnRetryListener.
 */
public class StatusLayoutManager {
    private final Context context;
    private final FrameLayout rootLayout;
    /**
     * Inflated views keyed by layout id, so a layout is inflated at most once and its view is
     * reused on every later show.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * An id of 0 means not set: show ignores it, so for example showError without errorView leaves
     * the current view as it is.
     */
    private final int contentLayoutId, emptyDataLayoutId, errorLayoutId, retryViewId;
    private final OnShowHideViewListener onShowHideViewListener;
    private final OnRetryListener onRetryListener;

    private StatusLayoutManager(Builder builder) {
        context = builder.context;
        contentLayoutId = builder.contentLayoutId;
        emptyDataLayoutId = builder.emptyDataLayoutId;
        errorLayoutId = builder.errorLayoutId;
        retryViewId = builder.retryViewId;
        onShowHideViewListener = builder.onShowHideViewListener;
        onRetryListener = builder.onRetryListener;
        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Shows the content straight away, so it becomes the first child of the root and is
        // visible before any status call.
        show(contentLayoutId);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public void showContent() {
        show(contentLayoutId);
    }

    public void showEmptyData() {
        show(emptyDataLayoutId);
    }

    public void showError() {
        show(errorLayoutId);
    }

    private void show(int layoutId) {
        if (layoutId == 0) return;
        View target = views.get(layoutId);
        if (target == null) {
            // Passing rootLayout with attachToRoot false gives the view FrameLayout params from
            // its XML attributes, and the view is added by hand after it is cached.
            target = LayoutInflater.from(context).inflate(layoutId, rootLayout, false);
            View retry = retryViewId == 0 ? null : target.findViewById(retryViewId);
            // The content layout never gets the retry handler, even if it holds a view with the
            // retry id; a status layout without that view gets no retry.
            if (retry != null && layoutId != contentLayoutId) {
                retry.setOnClickListener(v -> {
                    if (onRetryListener != null) onRetryListener.onRetry();
                });
            }
            views.put(layoutId, target);
            rootLayout.addView(target);
        }
        // The target is set visible and reported as shown on every call, even if it already was;
        // other views are hidden and reported only if they were not already GONE, so each hide is
        // reported once per switch away.
        for (int i = 0; i < views.size(); i++) {
            View view = views.valueAt(i);
            if (view == target) {
                view.setVisibility(View.VISIBLE);
                if (onShowHideViewListener != null) onShowHideViewListener.onShowView(view, views.keyAt(i));
            } else if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
                if (onShowHideViewListener != null) onShowHideViewListener.onHideView(view, views.keyAt(i));
            }
        }
    }

    /**
     * Every setter returns the builder for chaining, and ids that are not set stay 0.
     */
    public static class Builder {
        private final Context context;
        private int contentLayoutId, emptyDataLayoutId, errorLayoutId, loadingLayoutId, netWorkErrorLayoutId;
        private int retryViewId, emptyDataIconImageId, emptyDataTextTipId;
        private OnShowHideViewListener onShowHideViewListener;
        private OnRetryListener onRetryListener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(int layoutId) {
            contentLayoutId = layoutId;
            return this;
        }

        public Builder emptyDataView(int layoutId) {
            emptyDataLayoutId = layoutId;
            return this;
        }

        public Builder errorView(int layoutId) {
            errorLayoutId = layoutId;
            return this;
        }

        public Builder loadingView(int layoutId) {
            loadingLayoutId = layoutId;
            return this;
        }

        public Builder netWorkErrorView(int layoutId) {
            netWorkErrorLayoutId = layoutId;
            return this;
        }

        public Builder retryViewId(int id) {
            retryViewId = id;
            return this;
        }

        public Builder emptyDataIconImageId(int id) {
            emptyDataIconImageId = id;
            return this;
        }

        public Builder emptyDataTextTipId(int id) {
            emptyDataTextTipId = id;
            return this;
        }

        public Builder onShowHideViewListener(OnShowHideViewListener listener) {
            onShowHideViewListener = listener;
            return this;
        }

        public Builder onRetryListener(OnRetryListener listener) {
            onRetryListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
