/*
 * Represents one user entry with uid, avatar, name, a selection flag and two visibility flags, and
 * supplies the pinyin keys that IFirstPinYin requires. The name's pinyin is converted on first use
 * and cached, and its first letter files the entry under A-Z or '#'.
 */
package com.dorrivik.mchat.bean.httpbean;

import android.text.TextUtils;

import com.dorrivik.mchat.bean.IFirstPinYin;
import com.dorrivik.mchat.utils.Cn2Spell;

public class PrivacyBean implements IFirstPinYin {
    /**
     * uid : 用户uid
     * img : 用户头像
     * name : 用户昵称
     * selFlag : 是否选中
     */

    private String uid;
    private String img;
    private String name;
    /**
     * Cache filled by getPinyin or getFirstPinYin. Only an empty value triggers conversion, so a
     * later setName does not refresh it.
     */
    private String pinyin;
    private boolean selFlag;
    /**
     * Both visibility flags default to false and are independent of selFlag.
     */
    private boolean noRightSeeSelf;
    private boolean noSeeOther;

    public boolean isNoRightSeeSelf() {
        return noRightSeeSelf;
    }

    public void setNoRightSeeSelf(boolean noRightSeeSelf) {
        this.noRightSeeSelf = noRightSeeSelf;
    }

    public boolean isNoSeeOther() {
        return noSeeOther;
    }

    public void setNoSeeOther(boolean noSeeOther) {
        this.noSeeOther = noSeeOther;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        // Example: pinyin "zhangsan" gives "Z", and an empty pinyin gives "#". A first character
        // such as a digit fails the A-Z test and also becomes "#".
        String first = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
        if (!first.matches("[A-Z]")) {
            first = "#";
        }
        return first;
    }
}
