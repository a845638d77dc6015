package com.dorrivik.mchat.new_ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Dark horizontal menu (e.g. 复制 | 转发 | 删除) shown above a pressed list row, centred on a given
 * screen point. Tapping an entry closes it and reports the entry's index.
 */
public class PopupList {
    private final Context context;
    private final float density;

    public PopupList(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * @param anchorView      the pressed row
     * @param contextPosition the row's position, handed back to the listener
     * @param rawX            screen x the menu is centred on
     * @param rawY            screen y the menu's bottom edge sits on
     */
    public void showPopupListWindow(View anchorView, int contextPosition, float rawX, float rawY,
                                    List<String> popupItemList, PopupListListener listener) {
        View adapterView = anchorView.getParent() instanceof View ? (View) anchorView.getParent() : anchorView;
        if (popupItemList == null || popupItemList.isEmpty()
                || (listener != null && !listener.showPopupList(adapterView, anchorView, contextPosition))) {
            return;
        }
        LinearLayout menu = new LinearLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(6 * density);
        menu.setBackground(bg);
        final PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        int pad = (int) (12 * density);
        for (int i = 0; i < popupItemList.size(); i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#66FFFFFF"));
                menu.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            final int position = i;
            TextView item = new TextView(context);
            item.setText(popupItemList.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad * 2 / 3, pad, pad * 2 / 3);
            item.setOnClickListener(v -> {
                popup.dismiss();
                if (listener != null) {
                    listener.onPopupListClick(anchorView, contextPosition, position);
                }
            });
            menu.addView(item);
        }
        menu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (int) (rawX - menu.getMeasuredWidth() / 2f);
        int y = (int) (rawY - menu.getMeasuredHeight());
        popup.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, Math.max(0, x), Math.max(0, y));
    }

    public interface PopupListListener {
        /**
         * Asked before showing; false keeps the menu closed.
         */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
