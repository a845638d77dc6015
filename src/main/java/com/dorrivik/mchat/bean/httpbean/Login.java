/*
 * Carries the account data for a signed-in user: uid, a token and a separate IM token, nickname
 * and real-name identities with their avatars, level, mottos, QR codes, front and back card images
 * for both identities, phone and a login status. It is a plain mutable holder: each setter stores
 * its argument unchanged and each getter returns it, with no validation, defaults or derived
 * values. Any consistency between the nickname and real-name fields is left to whoever fills the
 * object.
 */
package com.dorrivik.mchat.bean.httpbean;

public class Login {

    private String uid;
    /**
     * Held as given and never checked or refreshed here. It is independent of imToken, so the two
     * must be set separately.
     */
    private String token;
    private String imToken;
    private String nickName;
    private String nickNameHeadImg;
    private String realName;
    private String realNameHeadImg;
    /**
     * Plain int with no range check; it reads 0 until setLev is called.
     */
    private int lev;
    private String realMotto;
    private String nickSignature;
    /**
     * Both QR code values are plain strings, stored and returned as given; nothing here generates
     * or parses them.
     */
    private String nickQrCode;
    private String realQrCode;

    //昵称头像正面,反面照片
    private String nickCardFrontImg;
    private String nickCardBackImg;
    private String realCardFrontImg;
    private String realCardBackImg;

    private String phone;
    /**
     * An unset status reads 0, which matches neither listed code; the setter accepts any int
     * without checking it.
     */
    private int loginStatus;//	登录状态  1 暂时封号 2 永久封号


    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickNameHeadImg() {
        return nickNameHeadImg;
    }

    public void setNickNameHeadImg(String nickNameHeadImg) {
        this.nickNameHeadImg = nickNameHeadImg;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealNameHeadImg() {
        return realNameHeadImg;
    }

    public void setRealNameHeadImg(String realNameHeadImg) {
        this.realNameHeadImg = realNameHeadImg;
    }

    public int getLev() {
        return lev;
    }

    public void setLev(int lev) {
        this.lev = lev;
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

    public String getNickQrCode() {
        return nickQrCode;
    }

    public void setNickQrCode(String nickQrCode) {
        this.nickQrCode = nickQrCode;
    }

    public String getRealQrCode() {
        return realQrCode;
    }

    public void setRealQrCode(String realQrCode) {
        this.realQrCode = realQrCode;
    }


    public String getNickCardFrontImg() {
        return nickCardFrontImg;
    }

    public void setNickCardFrontImg(String nickCardFrontImg) {
        this.nickCardFrontImg = nickCardFrontImg;
    }

    public String getNickCardBackImg() {
        return nickCardBackImg;
    }

    public void setNickCardBackImg(String nickCardBackImg) {
        this.nickCardBackImg = nickCardBackImg;
    }

    public String getRealCardFrontImg() {
        return realCardFrontImg;
    }

    public void setRealCardFrontImg(String realCardFrontImg) {
        this.realCardFrontImg = realCardFrontImg;
    }

    public String getRealCardBackImg() {
        return realCardBackImg;
    }

    public void setRealCardBackImg(String realCardBackImg) {
        this.realCardBackImg = realCardBackImg;
    }


}
