/*
 * Reveals the menu by scrolling its own content with scrollTo: positive scrollX uncovers buttons
 * laid out past the right edge, negative scrollX those laid out at negative x. A touch passes
 * dispatchTouchEvent, which may close another open row and block the gesture, then
 * onInterceptTouchEvent, which takes horizontal drags and taps on an open row's content, then
 * onTouchEvent, which follows the finger and on release animates open or closed. The static
 * viewCache, shared by all instances, tracks the open row: smoothExpand sets it, while smoothClose
 * and detaching clear it.
 */
package com.dorrivik.mchat.widget.recycler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row with a swipe-out menu. The first child is the row's content and fills the width; the
 * other children are menu buttons lined up beside it (on the right with left swipe, on the left
 * otherwise). A horizontal drag slides the menu out; released past 30% of its width it opens,
 * otherwise it closes. Only one row is open at a time (see getViewCache). In iOS mode a touch on
 * another row while one is open only closes the open one.
 */
public class SwipeMenuLayout extends ViewGroup {
    private static SwipeMenuLayout viewCache;

    private final int touchSlop;
    private boolean ios = true;
    private boolean leftSwipe = true;
    private boolean swipeEnable = true;
    /**
     * Sum of visible menu button widths from the last measure; it bounds the scroll range and the
     * 30% threshold.
     */
    private int menuWidth;
    private float downX, downY, lastX;
    private boolean dragging;
    /**
     * Whether the row was open when the gesture began; a tap then closes it instead of clicking.
     */
    private boolean openAtDown;
    /**
     * True for the rest of a gesture whose DOWN closed another row in iOS mode.
     */
    private boolean blocked;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /**
     * The row whose menu is open now, or null.
     */
    public static SwipeMenuLayout getViewCache() {
        return viewCache;
    }

    public SwipeMenuLayout setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        // The buttons change sides, so they must be laid out again.
        requestLayout();
        return this;
    }

    public SwipeMenuLayout setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        return this;
    }

    public void smoothClose() {
        animateTo(0);
        // Only clears the shared reference when this row holds it, so closing another row leaves
        // the open one tracked.
        if (viewCache == this) {
            viewCache = null;
        }
    }

    private void smoothExpand() {
        // Closing any other open row first keeps at most one row open.
        if (viewCache != null && viewCache != this) {
            viewCache.smoothClose();
        }
        viewCache = this;
        animateTo(leftSwipe ? menuWidth : -menuWidth);
    }

    private void animateTo(int target) {
        // Cancelling a running animation keeps two animators from fighting over scrollX.
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current scroll, so a half-dragged row finishes smoothly; always 200ms
        // regardless of distance.
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }

    private boolean isOpen() {
        // Any non-zero scroll counts, including a partly dragged row.
        return getScrollX() != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Buttons take their natural width and exactly the content's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) return;
        View content = getChildAt(0);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        // Left swipe stacks buttons rightward from the content's right edge; otherwise they stack
        // leftward from 0, so widths 120 and 80 occupy -120..0 and -200..-120.
        int x = leftSwipe ? content.getMeasuredWidth() : 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            if (leftSwipe) {
                child.layout(x, 0, x + w, child.getMeasuredHeight());
                x += w;
            } else {
                child.layout(x - w, 0, x, child.getMeasuredHeight());
                x -= w;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Reset on every DOWN so the block lasts one gesture; outside iOS mode the gesture
            // still reaches this row after closing the other one.
            blocked = false;
            if (viewCache != null && viewCache != this) {
                viewCache.smoothClose();
                blocked = ios;
            }
        }
        // In iOS mode the whole gesture that closed another row is swallowed.
        return blocked || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here because the group's onInterceptTouchEvent is called for each DOWN
                // it dispatches, even when a child then consumes it.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                openAtDown = isOpen();
                // A touch on the content of an open row closes it instead of clicking it.
                return isOpen() && isOnContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                // Takes the gesture from a child only for a mainly horizontal move beyond the
                // touch slop, and asks the parent not to intercept so it stops scrolling.
                if (swipeEnable && menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean isOnContent(float x) {
        // Converts to content coordinates: with the menu open by 300px on a 1080px content, x 500
        // maps to 800 and is on the content, while x 900 maps to 1200, on the menu, so the button
        // gets the tap.
        float contentX = x + getScrollX();
        return contentX >= 0 && contentX <= getChildAt(0).getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture when no child consumed the DOWN, so later events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal slop is checked here, since the gesture already belongs to this
                // view.
                if (!dragging && swipeEnable && menuWidth > 0 && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left raises scrollX: scrollX 100, lastX 500 and x 420 give
                    // 180, then clamped to 0..menuWidth for left swipe or -menuWidth..0 otherwise.
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(leftSwipe ? Math.max(0, Math.min(menuWidth, target)) : Math.min(0, Math.max(-menuWidth, target)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // With a 300px menu the threshold is 90px: released at 100 it opens, at 80 it
                    // closes.
                    if (Math.abs(getScrollX()) > menuWidth * 0.3f) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                } else if (openAtDown) {
                    smoothClose();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the shared reference and snapping shut means the row is closed if it is
        // attached again.
        if (viewCache == this) {
            viewCache = null;
        }
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
