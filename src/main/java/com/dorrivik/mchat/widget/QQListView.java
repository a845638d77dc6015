/*
 * On ACTION_DOWN, dispatchTouchEvent records which row lies under the finger. A move that goes far
 * enough left shows the delete PopupWindow over that row's right end and cancels the list's own
 * gesture. While the popup is showing, the next down only dismisses it and is not passed to the
 * list. The button reports the position captured when the swipe began.
 */
package com.dorrivik.mchat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * ListView where swiping a row to the left shows a red "删除" button at the row's right end.
 * Tapping the button reports the row's position to the DelButtonClickListener; any other touch
 * hides it.
 */
public class QQListView extends ListView {
    private final int touchSlop;
    private final PopupWindow popup;
    private final TextView delButton;
    private DelButtonClickListener listener;
    private float downX, downY;
    /**
     * touchPosition and touchView are the adapter position and visible row under the finger at
     * ACTION_DOWN.
     */
    private int touchPosition = INVALID_POSITION;
    private View touchView;

    public QQListView(Context context) {
        this(context, null);
    }

    public QQListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float d = context.getResources().getDisplayMetrics().density;
        delButton = new TextView(context);
        delButton.setText("删除");
        delButton.setTextColor(Color.WHITE);
        delButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        delButton.setGravity(Gravity.CENTER);
        delButton.setBackgroundColor(Color.parseColor("#FD4A2E"));
        // 72dp wide; the height starts at 0 and showDelButton sets it to the row's height each
        // time.
        popup = new PopupWindow(delButton, (int) (72 * d), 0);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
    }

    public void setDelButtonClickListener(DelButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (popup.isShowing()) {
                    popup.dismiss();
                    // Returning false for the down means the list gets none of this gesture, so a
                    // tap anywhere only closes the popup.
                    return false;
                }
                downX = ev.getX();
                downY = ev.getY();
                touchPosition = pointToPosition((int) downX, (int) downY);
                // getChildAt indexes visible rows only, so the first visible position is
                // subtracted: adapter position 12 with 10 first visible gives child 2.
                touchView = touchPosition == INVALID_POSITION ? null
                        : getChildAt(touchPosition - getFirstVisiblePosition());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The move must go left by more than three touch slops, and its horizontal travel
                // must be more than twice its vertical travel. With a slop of 24px, dx = -80 and a
                // vertical move of 30 passes, since 80 > 72 and 80 > 60.
                if (touchView != null && -dx > touchSlop * 3 && Math.abs(dx) > Math.abs(ev.getY() - downY) * 2) {
                    showDelButton(touchView, touchPosition);
                    // Clearing touchView stops later moves in the same gesture from showing the
                    // popup again.
                    touchView = null;
                    // A copy of the event turned into ACTION_CANCEL makes the list drop its
                    // pressed state and any pending click or scroll for this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showDelButton(View row, final int position) {
        // The handler is rebuilt on each show, so it reports the row swiped most recently.
        delButton.setOnClickListener(v -> {
            popup.dismiss();
            if (listener != null) {
                listener.clickHappend(position);
            }
        });
        popup.setHeight(row.getHeight());
        int[] location = new int[2];
        row.getLocationOnScreen(location);
        // x is the row's left edge on screen plus its width minus the popup width, which lines up
        // the right edges; y is the row's top.
        popup.showAtLocation(row, Gravity.LEFT | Gravity.TOP,
                location[0] + row.getWidth() - popup.getWidth(), location[1]);
    }

    public interface DelButtonClickListener {
        void clickHappend(int position);
    }
}
