/*
 * Bundles what a personal panel shows for one user: avatar, display name, friend status, real
 * motto, nickname signature, front and back images, phone and uid. Values are stored and returned
 * unchanged, with no validation.
 */
package com.dorrivik.mchat.bean.httpbean;

public class PersonalPanelInfo {
    private String heamImg;//头像
    private String name;//用户昵称
    /**
     * Stored as a raw int that reads 0 until set; the setter also accepts values outside the
     * listed codes.
     */
    private int friendType;//   标识 0 不是朋友 1 好友 2 黑名单
    private String realMotto;//真我风采
    private String nickSignature;//昵称签名
    private String imageFront;//名称正面
    private String imageBack;//名称背面
    /**
     * Kept as a String, so leading zeros or a plus sign survive; no format check is made.
     */
    private String phone;//	手机号
    private String uid;//uid
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getHeamImg() {
        return heamImg;
    }

    public void setHeamImg(String heamImg) {
        this.heamImg = heamImg;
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

    public String getRealMotto() {
        return realMotto;
    }

    public void setRealMotto(String realMotto) {
        this.realMotto = realMotto;
    }

    public String getNickSignature() {
        return nickSignature;
    }

    public void setNickSignature(String nickSignature) {
        this.nickSignature = nickSignature;
    }

    public String getImageFront() {
        return imageFront;
    }

    public void setImageFront(String imageFront) {
        this.imageFront = imageFront;
    }

    public String getImageBack() {
        return imageBack;
    }

    public void setImageBack(String imageBack) {
        this.imageBack = imageBack;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
