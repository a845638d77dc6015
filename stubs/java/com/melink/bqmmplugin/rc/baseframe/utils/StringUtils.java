// Stand-in for the BQMM plugin's StringUtils (vendor plugin, not served): string checks the app calls.
package com.melink.bqmmplugin.rc.baseframe.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
