package com.dorrivik.mchat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-width popup showing the given layout. A touch on the layout outside the view with id
 * contentId (the visible panel), or outside the popup, dismisses it. Callers find their views
 * through getContentView().
 * <p>
 * It wraps a PopupWindow instead of extending it: the platform class also has a hidden
 * showAtLocation(IBinder, ...) that makes showAtLocation(findViewById(...), ...) ambiguous when
 * compiling against the full Android runtime.
 */
public class UploadPopupwindow {
    private final PopupWindow popupWindow;

    /**
     * @param layoutId  layout shown in the popup
     * @param contentId id of the panel inside it; touches outside the panel close the popup
     * @param height    popup height in px, or a LayoutParams constant
     */
    public UploadPopupwindow(Context context, int layoutId, final int contentId, int height) {
        final View view = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.setOnTouchListener((v, event) -> {
            View panel = view.findViewById(contentId);
            if (event.getAction() == MotionEvent.ACTION_UP && panel != null && panel != view) {
                Rect area = new Rect();
                panel.getDrawingRect(area);
                ((ViewGroup) view).offsetDescendantRectToMyCoords(panel, area);
                if (!area.contains((int) event.getX(), (int) event.getY())) {
                    dismiss();
                }
            }
            return true;
        });
    }

    public View getContentView() {
        return popupWindow.getContentView();
    }

    public void setHeight(int height) {
        popupWindow.setHeight(height);
    }

    public void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
