// Stand-in for the rylib wallet library (not served): string and amount helpers.
package com.velnetor.rylib.common.util;

import java.text.DecimalFormat;

public class q {
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean b(String s) {
        return !a(s);
    }

    /** True when s holds something other than blanks. */
    public static boolean c(String s) {
        return s != null && s.trim().length() > 0;
    }

    /** Drops a trailing decimal point: "100." gives "100". */
    public static String h(String amount) {
        return amount.endsWith(".") ? amount.substring(0, amount.length() - 1) : amount;
    }

    /** The amount as a number, 0 when it is not one. */
    public static double i(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Thousands separators and two decimals: 12345.5 gives "12,345.50". */
    public static String formatTosepara(double amount) {
        return new DecimalFormat("#,##0.00").format(amount);
    }
}
