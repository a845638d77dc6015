package com.dorrivik.mchat.util_;

import android.content.Context;

/**
 * How long ago a moment was, in words: 刚刚, 5分钟前, 3小时前, 2天前, 4个月前, 1年前.
 */
public class DateDistanceUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    private DateDistanceUtil() {
    }

    /**
     * @param millis a millisecond timestamp as text; "" is returned when it is not a number
     */
    public static String getDateDistance(Context context, String millis) {
        long time;
        try {
            time = Long.parseLong(millis.trim());
        } catch (RuntimeException e) {
            return "";
        }
        long distance = Math.max(0, System.currentTimeMillis() - time);
        if (distance < MINUTE) {
            return "刚刚";
        } else if (distance < HOUR) {
            return distance / MINUTE + "分钟前";
        } else if (distance < DAY) {
            return distance / HOUR + "小时前";
        } else if (distance < MONTH) {
            return distance / DAY + "天前";
        } else if (distance < YEAR) {
            return distance / MONTH + "个月前";
        }
        return distance / YEAR + "年前";
    }
}
