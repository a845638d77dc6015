package com.dorrivik.mchat.widget.xrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container for one content view (its first child, usually a RecyclerView).
 * Pulling down past the header height and releasing calls onRefresh; stopRefresh shows
 * "刷新完成" for the pinned time and closes the header. With auto load-more, scrolling a
 * RecyclerView content to its end calls onLoadMore once until stopLoadMore.
 */
public class XRefreshView extends FrameLayout {
    private final TextView header;
    private final TextView footer;
    private final int headerHeight;
    private final int touchSlop;
    private View content;
    private SimpleXRefreshListener listener;
    private XRefreshViewState state = XRefreshViewState.STATE_NORMAL;
    private boolean loadingMore;

    private int pinnedTime;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean moveForHorizontal;
    private boolean pinnedContent;
    private boolean recyclerViewPullUp = true;
    private boolean silenceLoadMore;
    private boolean autoLoadMore;

    private float downX, downY;
    private final Runnable closeHeader = () -> {
        state = XRefreshViewState.STATE_NORMAL;
        moveHeader(0);
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = label(Gravity.TOP);
        footer = label(Gravity.BOTTOM);
        footer.setText("正在加载...");
        footer.setVisibility(GONE);
    }

    private TextView label(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setBackgroundColor(Color.parseColor("#F5F5F5"));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, gravity == Gravity.TOP ? 0 : headerHeight);
        lp.gravity = gravity;
        tv.setLayoutParams(lp);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            setContent(getChildAt(0));
        }
        addView(header);
        addView(footer);
    }

    private void setContent(View view) {
        content = view;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && autoLoadMore && recyclerViewPullUp && !loadingMore
                            && state != XRefreshViewState.STATE_REFRESHING && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * How long, in ms, the header stays open showing "刷新完成" after stopRefresh.
     */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * Whether a "正在加载..." footer shows while a load-more runs (not in silent mode).
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /**
     * false: a drag that is more horizontal than vertical is left to the content.
     */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /**
     * true: the header slides over the content; false: the content moves down with the header.
     */
    public void setPinnedContent(boolean pinnedContent) {
        this.pinnedContent = pinnedContent;
    }

    /**
     * Load-more is never marked as completed by this view (each page ends with stopLoadMore), so
     * pulling up stays possible whatever is passed here.
     */
    public void enablePullUpWhenLoadCompleted(boolean enable) {
    }

    /**
     * Whether reaching the end of a RecyclerView content may start a load-more.
     */
    public void enableRecyclerViewPullUp(boolean enable) {
        recyclerViewPullUp = enable;
    }

    /**
     * Whether a load-more now would show the footer.
     */
    public boolean needAddFooterView() {
        return pullLoadEnable && !silenceLoadMore;
    }

    /**
     * Load-more runs without a footer and onLoadMore receives true.
     */
    public void setSilenceLoadMore() {
        silenceLoadMore = true;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void stopRefresh() {
        if (state != XRefreshViewState.STATE_REFRESHING) return;
        state = XRefreshViewState.STATE_COMPLETE;
        header.setText("刷新完成");
        removeCallbacks(closeHeader);
        postDelayed(closeHeader, pinnedTime);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setVisibility(GONE);
        if (state == XRefreshViewState.STATE_LOADING) {
            state = XRefreshViewState.STATE_NORMAL;
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        state = XRefreshViewState.STATE_LOADING;
        if (needAddFooterView()) {
            footer.setVisibility(VISIBLE);
            footer.bringToFront();
        }
        if (listener != null) {
            listener.onLoadMore(silenceLoadMore);
        }
    }

    private void moveHeader(int height) {
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
        header.bringToFront();
        if (content != null) {
            content.setTranslationY(pinnedContent ? 0 : height);
        }
    }

    private boolean canPull() {
        return pullRefreshEnable && content != null && !content.canScrollVertically(-1)
                && (state == XRefreshViewState.STATE_NORMAL || state == XRefreshViewState.STATE_READY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (!moveForHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                if (dy > touchSlop && canPull()) {
                    state = XRefreshViewState.STATE_READY;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        int pulled = (int) Math.max(0, dy / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch (e.g. an empty list): keep the gesture so a
                // pull can still start.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (state == XRefreshViewState.STATE_NORMAL && dy > touchSlop && canPull()) {
                    state = XRefreshViewState.STATE_READY;
                }
                if (state == XRefreshViewState.STATE_READY) {
                    header.setText(pulled >= headerHeight ? "松开刷新" : "下拉刷新");
                    moveHeader(pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state != XRefreshViewState.STATE_READY) {
                    return true;
                }
                if (pulled >= headerHeight) {
                    state = XRefreshViewState.STATE_REFRESHING;
                    header.setText("正在刷新...");
                    moveHeader(headerHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    state = XRefreshViewState.STATE_NORMAL;
                    moveHeader(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Listener with empty defaults; override what is needed.
     */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        /**
         * @param isSilence true when the load runs without a footer
         */
        public void onLoadMore(boolean isSilence) {
        }
    }
}
