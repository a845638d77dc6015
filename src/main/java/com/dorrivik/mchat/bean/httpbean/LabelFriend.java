package com.dorrivik.mchat.bean.httpbean;

import android.text.TextUtils;

import com.dorrivik.mchat.bean.IFirstPinYin;
import com.dorrivik.mchat.utils.Cn2Spell;

/**
 * A friend offered for a label: tagId is positive when the friend already has it. selFlag is
 * local UI state. Sorted and indexed by the pinyin of name.
 */
public class LabelFriend implements IFirstPinYin {
    private String uid;
    private String name;
    private String img;
    private int tagId;
    private String pinyin;
    private boolean selFlag;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getTagId() {
        return tagId;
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
        String py = getPinyin();
        if (TextUtils.isEmpty(py)) {
            return "#";
        }
        String first = py.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }
}
