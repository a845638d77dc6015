/*
 * Reports whether a referrer exists and, if so, the referrer's name, invite code and avatar, each
 * stored and returned unchanged.
 */
package com.dorrivik.mchat.been_;

public class HaveInvite {

    /**
     * haveRefer : 是否有转让人 1 有 2 没有
     * referName : 转让人昵称
     * referInviteCode : 转让人邀请码
     * referImg : 转让人头像
     */

    private int haveRefer;
    /**
     * haveRefer reads 0 until set, matching neither 1 nor 2. The three referrer strings are stored
     * whatever its value, so nothing ties them to it.
     */
    private String referName;
    private String referInviteCode;
    private String referImg;

    public void setHaveRefer(int haveRefer) {
        this.haveRefer = haveRefer;
    }

    public void setReferName(String referName) {
        this.referName = referName;
    }

    public void setReferInviteCode(String referInviteCode) {
        this.referInviteCode = referInviteCode;
    }

    public void setReferImg(String referImg) {
        this.referImg = referImg;
    }

    public int getHaveRefer() {
        return haveRefer;
    }

    public String getReferName() {
        return referName;
    }

    public String getReferInviteCode() {
        return referInviteCode;
    }

    public String getReferImg() {
        return referImg;
    }
}
