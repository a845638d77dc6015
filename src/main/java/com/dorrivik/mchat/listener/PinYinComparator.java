/*
 * Orders IFirstPinYin items by full pinyin, ignoring case, with any item whose first pinyin is "#"
 * after all others. Two "#" items are compared by pinyin as well.
 */
package com.dorrivik.mchat.listener;

import com.dorrivik.mchat.bean.IFirstPinYin;

import java.util.Comparator;

public class PinYinComparator implements Comparator<IFirstPinYin> {
    @Override
    public int compare(IFirstPinYin left, IFirstPinYin right) {
        /**
         * 比较时候将#放在下方
         */
        if (left.getFirstPinYin().equals("#") && !right.getFirstPinYin().equals("#"))
            return 1;
        else if (!left.getFirstPinYin().equals("#") && right.getFirstPinYin().equals("#"))
            return -1;
        else
            return left.getPinyin().compareToIgnoreCase(right.getPinyin());

    }
}
