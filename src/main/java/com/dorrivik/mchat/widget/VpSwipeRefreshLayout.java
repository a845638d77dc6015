/*
 * onInterceptTouchEvent records where each gesture starts. Once a move goes further sideways than
 * the touch slop and further sideways than vertically, the gesture is marked horizontal and no
 * longer intercepted until it ends. Any other move is left to SwipeRefreshLayout's own decision.
 */
package com.dorrivik.mchat.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves horizontal drags to its children (a ViewPager or banner inside
 * it), so only a mostly vertical pull starts a refresh.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX, startY;
    private boolean draggingHorizontally;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // The flag is reset at the start of each gesture.
                draggingHorizontally = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is horizontal it stays so, even if the finger later moves mostly
                // up or down.
                if (draggingHorizontally) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of 24px, dx 30 and dy 10 mark the gesture horizontal, while dx 30
                // and dy 40 go on to the parent class.
                if (dx > touchSlop && dx > dy) {
                    draggingHorizontally = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared at the end as well, so no state carries into the next gesture.
                draggingHorizontally = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
