package com.dorrivik.mchat.util_;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between date text and millisecond timestamps written as decimal text.
 */
public class DateUtil {
    private DateUtil() {
    }

    /**
     * The current time in milliseconds, e.g. "1718000000000".
     */
    public static String timeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * The millisecond timestamp text formatted with the pattern; "" when it is not a number.
     */
    public static String timeStamp2Date(String millis, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The date text, read with the pattern, as millisecond timestamp text; "0" when it does not
     * match.
     */
    public static String date2TimeStamp(String date, String format) {
        try {
            return String.valueOf(new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime());
        } catch (ParseException | RuntimeException e) {
            return "0";
        }
    }
}
