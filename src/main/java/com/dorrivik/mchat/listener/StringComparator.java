/*
 * Sorts strings case-insensitively with "#" after every other value; for example "b", "#", "A"
 * sorts to "A", "b", "#".
 */
package com.dorrivik.mchat.listener;

import java.util.Comparator;

public class StringComparator implements Comparator<String> {

    @Override
    public int compare(String left, String right) {
        /**
         * 比较时候将#放在下方
         */
        if (left.equals("#") && !right.equals("#"))
            return 1;
        else if (!left.equals("#") && right.equals("#"))
            return -1;
        else
            return left.compareToIgnoreCase(right);

    }
}
