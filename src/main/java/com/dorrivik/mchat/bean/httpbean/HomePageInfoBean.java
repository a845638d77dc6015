/*
 * Holds a user's home-page profile as plain mutable fields: avatar, real name, nickname, uid,
 * motto, four front and back image strings, a display name and a friendship status code. Every
 * getter returns the field as last set, and every setter stores its argument unchanged. There is
 * no validation or cross-field logic, so callers can fill and read the object in any order.
 */
package com.dorrivik.mchat.bean.httpbean;

public class HomePageInfoBean {
    private String heamImg;//头像
    private String realName;//真实名称
    private String nicklName;//昵称
    private String uid;//uid
    private String motto;//签名
    private String realIamgeBack; //真实背景
    private String nickImageFont; //正面照
    private String nickIamgeBack; //反面


    /**
     * Stored as a raw int with no range check. An object that never had setFriendType called
     * reports 0, the first code in the list.
     */
    private int friendType;//	用户状态 0 不是朋友 1 好友 2 黑名单 3被拉黑了 4删除了好友

    /**
     * Kept separately from realName and nicklName; nothing here copies or derives one from
     * another.
     */
    private String name;

    public String getRealImageFont() {
        return realImageFont;
    }

    public void setRealImageFont(String realImageFont) {
        this.realImageFont = realImageFont;
    }

    /**
     * Declared below its accessors, which Java allows; field position has no effect on behavior.
     */
    private String realImageFont;

    public String getRealIamgeBack() {
        return realIamgeBack;
    }

    public void setRealIamgeBack(String realIamgeBack) {
        this.realIamgeBack = realIamgeBack;
    }

    public String getNickImageFont() {
        return nickImageFont;
    }

    public void setNickImageFont(String nickImageFont) {
        this.nickImageFont = nickImageFont;
    }

    public String getNickIamgeBack() {
        return nickIamgeBack;
    }

    public void setNickIamgeBack(String nickIamgeBack) {
        this.nickIamgeBack = nickIamgeBack;
    }

    public String getHeamImg() {
        return heamImg;
    }

    public void setHeamImg(String heamImg) {
        this.heamImg = heamImg;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNicklName() {
        return nicklName;
    }

    public void setNicklName(String nicklName) {
        this.nicklName = nicklName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFriendType() {
        return friendType;
    }

    public void setFriendType(int friendType) {
        this.friendType = friendType;
    }
}
