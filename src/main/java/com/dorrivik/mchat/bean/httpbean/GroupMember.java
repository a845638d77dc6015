/*
 * Group member record implementing IFirstPinYin. getPinyin fills the pinyin field from the name
 * through Cn2Spell when the field is empty, then returns it. getFirstPinYin uses that same cached
 * value to derive an index letter. setPinyin lets a caller preset or clear the cache, and setting
 * it to null or empty makes the next call recompute from the current name.
 */
package com.dorrivik.mchat.bean.httpbean;

import android.text.TextUtils;

import com.dorrivik.mchat.bean.IFirstPinYin;
import com.dorrivik.mchat.utils.Cn2Spell;
import com.melink.bqmmplugin.rc.baseframe.utils.StringUtils;

public class GroupMember implements IFirstPinYin {
    private String name;
    private String image;
    private int master;
    private String uid;
    private String pinyin;
    private boolean selFlag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getMaster() {
        return master;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isSelFlag() {
        return selFlag;
    }

    public void setSelFlag(boolean selFlag) {
        this.selFlag = selFlag;
    }

    @Override
    public String getPinyin() {
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = Cn2Spell.getPinYin(name);
        }
        return pinyin;
    }

    @Override
    public String getFirstPinYin() {
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = Cn2Spell.getPinYin(name);
        }
        // Worked out on each call rather than stored; for example, a pinyin of li gives L, while
        // an empty result or a first character outside A to Z gives #.
        String firstPinYin;
        if (StringUtils.isEmpty(pinyin)) {
            firstPinYin = "#";
        } else {
            firstPinYin = pinyin.substring(0, 1).toUpperCase();
            if (!firstPinYin.matches("[A-Z]")) {
                firstPinYin = "#";
            }
        }
        return firstPinYin;
    }
}
