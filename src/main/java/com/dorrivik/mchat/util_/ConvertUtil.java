/*
 * Static helpers, one per number type, each trimming the text before parsing.
 */
package com.dorrivik.mchat.util_;

/**
 * Number parsing that gives a default instead of throwing for null, blank or malformed text.
 */
public class ConvertUtil {
    private ConvertUtil() {
    }

    public static int convertToInt(String text, int defValue) {
        try {
            // Trimming lets " 42 " give 42. A null text throws NullPointerException here, which
            // the catch turns into defValue, as it does the NumberFormatException for "4.2".
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static long convertToLong(String text, long defValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static double convertToDouble(String text, double defValue) {
        try {
            // Double.parseDouble also accepts forms like "1e3" and "NaN", which are returned
            // instead of the default.
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }
}
