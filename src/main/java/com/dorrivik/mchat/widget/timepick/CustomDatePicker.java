/*
 * Builds a full-width dialog anchored to the bottom of the screen, in code: a bar with cancel,
 * title and confirm texts sits above five NumberPicker wheels for year, month, day, hour and
 * minute. The start and end strings are parsed once into Calendars that bound every wheel. show
 * clamps the opening moment into that range, fills the wheels and calls updateLimits. After that,
 * each change to year, month, day or hour calls updateLimits again, which narrows the wheels below
 * it so no moment outside the range can be picked. Confirm rebuilds the moment from the wheel
 * values and passes it, formatted, to the ResultHandler.
 */
package com.dorrivik.mchat.widget.timepick;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom dialog with year / month / day (and, with showSpecificTime(true), hour / minute) wheels
 * limited to the range given as "yyyy-MM-dd HH:mm". "确定" hands the chosen moment to the
 * ResultHandler as "yyyy-MM-dd HH:mm" (hour and minute are 00:00 while they are hidden).
 */
public class CustomDatePicker {
    /**
     * Used to parse the range and the opening moment and to format the result, always with
     * Locale.CHINA.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Dialog dialog;
    private final NumberPicker year, month, day, hour, minute;
    /**
     * When false, hour and minute are hidden and confirm sends 00:00 for them, though updateLimits
     * still narrows them.
     */
    private boolean showTime = true;
    /**
     * Read by set, so a change takes effect the next time a wheel's range is set, that is on the
     * next show or wheel change.
     */
    private boolean loop;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this(context, null, handler, startDate, endDate);
    }

    public CustomDatePicker(Context context, String title, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        // An unparsable or null start falls back to the epoch and an unparsable end to the moment
        // of construction, so both bounds always hold a date.
        start.setTime(parse(startDate, new Date(0)));
        end.setTime(parse(endDate, new Date()));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", Color.parseColor("#999999"));
        TextView titleView = text(title == null ? "" : title, Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        TextView ok = text("确定", Color.parseColor("#F39800"));
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        year = wheel(wheels);
        month = wheel(wheels);
        day = wheel(wheels);
        hour = wheel(wheels);
        minute = wheel(wheels);
        root.addView(wheels);

        // Minute gets no listener because no wheel depends on it.
        NumberPicker.OnValueChangeListener relimit = (picker, oldVal, newVal) -> updateLimits();
        year.setOnValueChangedListener(relimit);
        month.setOnValueChangedListener(relimit);
        day.setOnValueChangedListener(relimit);
        hour.setOnValueChangedListener(relimit);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            // clear zeroes seconds and milliseconds, so the result carries only what the wheels
            // hold; the month wheel counts from 1 while Calendar months start at 0.
            c.clear();
            c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                    showTime ? hour.getValue() : 0, showTime ? minute.getValue() : 0);
            handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime()));
            dialog.dismiss();
        });
    }

    /**
     * Opens the dialog on the given moment ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"); anything
     * unparsable opens it on now. The moment is kept within the range.
     */
    public void show(String time) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(time, new Date()));
        // Example: with a range ending 2021-02-10 08:00, show("2022-01-01") opens on 2021-02-10
        // 08:00.
        if (c.before(start)) c.setTime(start.getTime());
        if (c.after(end)) c.setTime(end.getTime());
        set(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR), c.get(Calendar.YEAR));
        set(month, 1, 12, c.get(Calendar.MONTH) + 1);
        set(day, 1, 31, c.get(Calendar.DAY_OF_MONTH));
        set(hour, 0, 23, c.get(Calendar.HOUR_OF_DAY));
        set(minute, 0, 59, c.get(Calendar.MINUTE));
        // Month 1..12 and day 1..31 above are only wide first ranges; updateLimits narrows them to
        // the range and to the real month length.
        updateLimits();
        dialog.show();
    }

    public void showSpecificTime(boolean show) {
        showTime = show;
        hour.setVisibility(show ? View.VISIBLE : View.GONE);
        minute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    /**
     * Narrows each wheel after the one above it changed: month to the range's first/last year,
     * day to the month's length and the range ends, and so on.
     */
    private void updateLimits() {
        // Each level is clamped before its value is read for the next one, so the order matters.
        // Example: for the range 2020-03-15 10:30 to 2021-02-10 08:00 with 2020-03-15 selected,
        // months are 3..12, days 15..31 and hours 10..23, and at hour 10 minutes are 30..59.
        int y = year.getValue();
        limit(month, y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1,
                y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        boolean firstMonth = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1;
        boolean lastMonth = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1;
        Calendar c = Calendar.getInstance();
        c.clear();
        // Day 1 of the chosen month, used only for getActualMaximum, so February 2020 gives 29 and
        // February 2021 gives 28.
        c.set(y, m - 1, 1);
        limit(day, firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH));
        boolean firstDay = firstMonth && day.getValue() == start.get(Calendar.DAY_OF_MONTH);
        boolean lastDay = lastMonth && day.getValue() == end.get(Calendar.DAY_OF_MONTH);
        limit(hour, firstDay ? start.get(Calendar.HOUR_OF_DAY) : 0, lastDay ? end.get(Calendar.HOUR_OF_DAY) : 23);
        boolean firstHour = firstDay && hour.getValue() == start.get(Calendar.HOUR_OF_DAY);
        boolean lastHour = lastDay && hour.getValue() == end.get(Calendar.HOUR_OF_DAY);
        limit(minute, firstHour ? start.get(Calendar.MINUTE) : 0, lastHour ? end.get(Calendar.MINUTE) : 59);
    }

    /**
     * Sets the range before the value, then applies the loop flag again each time the bounds
     * change.
     */
    private void set(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(loop);
    }

    /**
     * Keeps the current value when it still fits, or else moves it to the nearer bound; for
     * example, day 31 becomes 28 when the month changes to February 2021.
     */
    private void limit(NumberPicker picker, int min, int max) {
        set(picker, min, max, Math.max(min, Math.min(max, picker.getValue())));
    }

    private static Date parse(String time, Date fallback) {
        // Tries the full format first, then the date-only one, whose missing time reads as 00:00.
        // A null time makes parse throw NullPointerException, which is caught like a
        // ParseException and leads to the fallback.
        for (String format : new String[]{FORMAT, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(format, Locale.CHINA).parse(time);
            } catch (ParseException | NullPointerException ignored) {
            }
        }
        return fallback;
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the wheel's inner text field from taking focus, so values change only by scrolling
        // and no keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private TextView text(String s, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 14dp of padding converted to pixels with the screen density.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * Receives the picked moment as "yyyy-MM-dd HH:mm" only when confirm is tapped; cancel calls
     * nothing.
     */
    public interface ResultHandler {
        void handle(String time);
    }
}
