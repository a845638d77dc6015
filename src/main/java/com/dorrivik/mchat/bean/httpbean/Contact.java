/*
 * Built from an id, name, sort key and number, with userUid, user and friend filled in later
 * through setters. getPinyin computes the name's pinyin once and caches it, and getFirstPinYin
 * reduces that to a one-letter index.
 */
package com.dorrivik.mchat.bean.httpbean;

import android.text.TextUtils;

import com.dorrivik.mchat.bean.IFirstPinYin;
import com.dorrivik.mchat.utils.Cn2Spell;

/**
 * One phone-book number read from the device, later merged with the server's lookup (userUid,
 * user, friend). Sorted and indexed by the pinyin of name.
 */
public class Contact implements IFirstPinYin {
    private String id;
    private String name;
    private String sortKey;
    private String number;
    private String pinyin;
    private String userUid;
    private boolean user;
    private boolean friend;

    public Contact(String id, String name, String sortKey, String number) {
        this.id = id;
        this.name = name;
        this.sortKey = sortKey;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public boolean isUser() {
        return user;
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    @Override
    public String getPinyin() {
        // This is a lazy cache. If Cn2Spell yields null or an empty string, the check passes again
        // on the next call, so the conversion reruns every time.
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = Cn2Spell.getPinYin(name);
        }
        return pinyin;
    }

    @Override
    public String getFirstPinYin() {
        String py = getPinyin();
        if (TextUtils.isEmpty(py)) {
            return "#";
        }
        // Uppercases the first character and keeps it only if it is A to Z. For example, a pinyin
        // of "wang" gives "W", while "9x" gives "#".
        String first = py.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }
}
