/*
 * Group record that also gives the pinyin of its name for indexing. getPinyin converts the name
 * with Cn2Spell once and caches the result in the pinyin field. getFirstPinYin reuses that cache
 * to return one uppercase letter from A to Z, or # for anything else. There is no pinyin setter,
 * so a later setName does not refresh a cached value.
 */
package com.dorrivik.mchat.bean.httpbean;

import android.text.TextUtils;

import com.dorrivik.mchat.bean.IFirstPinYin;
import com.dorrivik.mchat.utils.Cn2Spell;

public class GroupInfo implements IFirstPinYin {
    private String gid;
    private String gidNo;
    private int groupType;
    private String name;
    private String iconUrl;
    private String pinyin;
    private String firstPinYin;
    private int signSet;


    @Override
    public String getPinyin() {
        if (TextUtils.isEmpty(pinyin)){
            pinyin = Cn2Spell.getPinYin(name);
        }
        return pinyin;
    }
    @Override
    public String getFirstPinYin() {
        // Fills the cache the same way getPinyin does, so either method may be called first.
        if (TextUtils.isEmpty(pinyin)){
            pinyin = Cn2Spell.getPinYin(name);
        }
        if (TextUtils.isEmpty(pinyin)){
            firstPinYin = "#";
            return firstPinYin;
        }
        // For example, a pinyin of zhangsan gives Z, while one starting with a digit or a symbol
        // fails the regex and becomes #.
        firstPinYin = pinyin.substring(0, 1).toUpperCase();
        if (!firstPinYin.matches("[A-Z]")){
            firstPinYin = "#";
        }
        return firstPinYin;
    }
    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGidNo() {
        return gidNo;
    }

    public void setGidNo(String gidNo) {
        this.gidNo = gidNo;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getSignSet() {
        return signSet;
    }

    public void setSignSet(int signSet) {
        this.signSet = signSet;
    }


}
