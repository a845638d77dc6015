/*
 * Builds the whole sheet in code, with no layout file. builder creates the views and the Dialog,
 * the setters change them, and show fills the item rows from the stored list before displaying it.
 * builder must run before any setter, addSheetItem's rows or show, because they use the dialog and
 * views it creates. Calling show again rebuilds the rows, so items added between shows appear.
 */
package com.dorrivik.mchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * iOS-style action sheet at the bottom of the screen: an optional title, the items added with
 * addSheetItem in order, and a cancel button. Use as
 * {@code new ActionSheetDialog(ctx).builder().addSheetItem(...).show()}.
 */
public class ActionSheetDialog {
    private final Context context;
    /**
     * Read once here. dp() multiplies by it and truncates, e.g. 8 dp at density 2.75 gives 22 px.
     */
    private final float density;
    private Dialog dialog;
    private LinearLayout itemLayout;
    private TextView titleView;
    /**
     * Items are kept as data rather than views, so show can rebuild the rows each time.
     */
    private final List<SheetItem> items = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public ActionSheetDialog builder() {
        int pad = dp(8);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(rounded());
        // The title row starts empty and hidden. setTitle shows it, which also makes show draw a
        // divider above the first item.
        titleView = newRow("", Color.parseColor("#8F8F8F"), 13);
        titleView.setVisibility(View.GONE);
        sheet.addView(titleView);
        // The items sit in a ScrollView, so the list scrolls when it is taller than the space it
        // is given.
        ScrollView scroll = new ScrollView(context);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(itemLayout);
        sheet.addView(scroll);
        root.addView(sheet);

        TextView cancel = newRow("取消", Color.parseColor("#037BFF"), 18);
        // Cancel gets its own rounded white card, set 8 dp below the items by topMargin.
        cancel.setBackground(rounded());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        lp.topMargin = pad;
        cancel.setLayoutParams(lp);
        // Cancel only closes the sheet; no listener is told.
        cancel.setOnClickListener(v -> dialog.dismiss());
        root.addView(cancel);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background leaves only the rounded cards visible. Bottom
            // gravity, zero offsets and MATCH_PARENT width pin the sheet across the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.x = 0;
            wlp.y = 0;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param color    text colour of the item; null means Black
     * @param listener told the item's 1-based position when it is tapped; the sheet closes first
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // A null colour is replaced here, so show can always call getName on it.
        items.add(new SheetItem(strItem, color == null ? SheetItemColor.Black : color, listener));
        return this;
    }

    public void show() {
        // The old rows are cleared first, so a second show does not duplicate them.
        itemLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final SheetItem item = items.get(i);
            // The index is 1-based: the first item added reports 1.
            final int which = i + 1;
            // A 1 px divider goes between items, and above the first item only when a title is
            // shown. With a title and two items there are two dividers; without a title there is
            // one.
            if (i > 0 || titleView.getVisibility() == View.VISIBLE) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E0E0E0"));
                itemLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView row = newRow(item.name, Color.parseColor(item.color.getName()), 18);
            row.setOnClickListener(v -> {
                // The sheet is dismissed before the listener runs. A null listener just closes it.
                dialog.dismiss();
                if (item.listener != null) {
                    item.listener.onClick(which);
                }
            });
            itemLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        dialog.show();
    }

    private TextView newRow(String text, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight(dp(40));
        return tv;
    }

    private GradientDrawable rounded() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        return bg;
    }

    private int dp(int value) {
        // This truncates rather than rounds.
        return (int) (value * density);
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        /**
         * Each constant holds a hex colour string, which show parses with Color.parseColor.
         */
        Black("#333333"), RED("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * An immutable record of one addSheetItem call, turned into a row by show.
     */
    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
