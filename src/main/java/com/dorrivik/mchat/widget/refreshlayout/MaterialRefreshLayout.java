/*
 * Tracks one content view and two spinners it creates itself, one at the top and one at the
 * bottom. Every touch measures vertical distance from the DOWN point: onInterceptTouchEvent takes
 * a move once pullableDirection allows a pull, and onTouchEvent shifts the content by half that
 * distance and, on release, starts a refresh or load-more if the pull went far enough. refreshing
 * and loadingMore stay true until the matching finish call, and while either is set no new pull
 * starts.
 */
package com.dorrivik.mchat.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dorrivik.mchat.widget.refreshlayout.view.MaterialRefreshListener;

/**
 * Refresh container for one content view (its first child). Pulling down at the top of the
 * content and releasing past the trigger distance shows a spinner and calls onRefresh; with
 * setLoadMore(true), pulling up at the bottom calls onRefreshLoadMore. The finish calls hide the
 * spinners again.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private final ProgressBar headerProgress;
    private final ProgressBar footerProgress;
    /**
     * 70dp in pixels; the content moves half the finger distance, so the finger must travel twice
     * this.
     */
    private final int triggerDistance;
    private final int touchSlop;
    private View content;
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = (int) (70 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerProgress = progress(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footerProgress = progress(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar progress(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        // Spinner side is half the trigger distance, with a quarter of the side as edge margin; at
        // density 2 that is 70px with a 17px margin.
        int size = triggerDistance / 2;
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = gravity;
        lp.topMargin = lp.bottomMargin = size / 4;
        bar.setLayoutParams(lp);
        bar.setVisibility(GONE);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child becomes the content, captured before the spinners are
        // added after it; without an inflated child content stays null and no pull ever starts.
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
        addView(headerProgress);
        addView(footerProgress);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Starts a refresh as if the user had pulled, on the next frame (so a listener set right
     * after this call is the one told).
     */
    public void autoRefresh() {
        post(this::startRefresh);
    }

    public void finishRefresh() {
        refreshing = false;
        headerProgress.setVisibility(GONE);
        // Only finishing a refresh notifies the listener; finishRefreshLoadMore does not.
        if (listener != null) {
            listener.onfinish();
        }
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        footerProgress.setVisibility(GONE);
    }

    private void startRefresh() {
        // Guards against a second refresh while one runs, for example autoRefresh during a pull.
        if (refreshing) return;
        refreshing = true;
        headerProgress.setVisibility(VISIBLE);
        // bringToFront draws the spinner above the content; the content field keeps its reference
        // although the child order changes.
        headerProgress.bringToFront();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (loadingMore) return;
        loadingMore = true;
        footerProgress.setVisibility(VISIBLE);
        footerProgress.bringToFront();
        if (listener != null) {
            listener.onRefreshLoadMore(this);
        }
    }

    private int pullableDirection(float dy) {
        if (content == null || refreshing || loadingMore) return 0;
        // canScrollVertically(-1) false means the content is at its top; with a 16px slop, a 40px
        // downward move at the top gives 1.
        if (dy > touchSlop && !content.canScrollVertically(-1)) return 1;
        // Pulling up also needs loadMore enabled and the content at its bottom.
        if (dy < -touchSlop && loadMore && !content.canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Recomputed on each move until non-zero, at which point the gesture is taken from the
            // child.
            dragDirection = pullableDirection(ev.getY() - downY);
            return dragDirection != 0;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Takes the gesture only when there is content to move, for touches no child
                // consumed.
                return content != null;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    // Covers gestures that arrived here directly because no child took the DOWN.
                    dragDirection = pullableDirection(dy);
                }
                if (content != null && dragDirection != 0) {
                    // Half the finger distance, capped at the trigger: with a 140px trigger, dy
                    // 200 moves 100px and dy 400 stops at 140.
                    content.setTranslationY(dragDirection * Math.min(Math.abs(dy) / 2, triggerDistance));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                // Release uses the same halved distance, so with a 140px trigger the finger must
                // have moved 280px or more; a shorter pull only snaps back.
                if (Math.abs(dy) / 2 >= triggerDistance) {
                    if (dragDirection == 1) startRefresh();
                    else if (dragDirection == -1) startLoadMore();
                }
                dragDirection = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
