package com.dorrivik.mchat.util_;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    private DateUtils() {
    }

    /**
     * The date text, read with the pattern, in milliseconds; 0 when it does not match.
     */
    public static long getTimestampByTime(String time, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }
}
