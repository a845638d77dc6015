/*
 * Plain data holder for one user's profile as a flat set of fields. It keeps an int uid and level,
 * two token strings, and matching nickname and real-name groups. Each group has a name, a head
 * image, a QR code, and a front and back card image. The real side also has a motto and the nick
 * side a signature. Every accessor reads or writes its field directly with no validation or
 * copying, so unset strings are null and unset ints are 0.
 */
package com.dorrivik.mchat.bean.httpbean;

public class BaseInfoBean {
    private String bgImg;
    /**
     * Kept as an int here, while other beans in this package hold user ids such as uid and
     * friendUid as strings, so a value may need converting when passed between them.
     */
    private int uid;
    /**
     * Two separate token strings are kept, and the class does not link them, so setting one leaves
     * the other unchanged.
     */
    private String token;
    private String imtoken;


    /**
     * Names and head images come in a nick pair and a real pair; this class holds both at once,
     * and the caller chooses which pair to show.
     */
    private String nickName;
    private String nickNameHeadImg;
    private String realName;
    private String realNameHeadImg;

    /**
     * Raw int level; no range is enforced here.
     */
    private int lev;

    private String realMotto;//座右铭

    private String nickSignature;//我的签名

    private String nickQrCode;//我的二维码
    private String realQrCode;//实名二维码

    private String nickCardFrontImg;//昵称名片前
    private String nickCardBackImg;//昵称名片后
    private String realCardFrontImg;//实名名片前
    private String realCardBackImg;//实名名片后

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImtoken() {
        return imtoken;
    }

    public void setImtoken(String imtoken) {
        this.imtoken = imtoken;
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
