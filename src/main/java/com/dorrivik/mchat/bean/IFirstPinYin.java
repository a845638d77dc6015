/*
 * Contract for items that can be grouped by the pinyin of their names.
 */
package com.dorrivik.mchat.bean;

public interface IFirstPinYin {
    /**
     * 返回汉字 pinyin
     */
    String getPinyin();

    /**
     * 返回汉字拼音首字母
     */
    String getFirstPinYin();
}
