/*
 * Bundles the receiving user's nickname, real name and verification flag with a numeric balance, a
 * string yellowBalance and a flag for whether a pay password is set, each stored and returned as
 * given.
 */
package com.dorrivik.mchat.been_;

/**
 * 转赠人信息
 */
public class TransferUserinfo {

    /**
     * toUserNickName :
     * toUserIsRealAuthed : false
     * toUserrRealName :
     * balance : 49987.7830
     * setPayPwd : true
     */

    private String toUserNickName;
    private boolean toUserIsRealAuthed;
    private String toUserrRealName;
    /**
     * balance is a double while yellowBalance is a string, so the two need different handling
     * before any comparison or arithmetic; balance reads 0.0 when unset.
     */
    private double balance;
    /**
     * Boolean fields default to false, so an absent value reads the same as an explicit false.
     */
    private boolean setPayPwd;
    private String yellowBalance;

    public String getToUserNickName() {
        return toUserNickName;
    }

    public void setToUserNickName(String toUserNickName) {
        this.toUserNickName = toUserNickName;
    }

    public String getToUserrRealName() {
        return toUserrRealName;
    }

    public void setToUserrRealName(String toUserrRealName) {
        this.toUserrRealName = toUserrRealName;
    }

    public boolean isToUserIsRealAuthed() {
        return toUserIsRealAuthed;
    }

    public void setToUserIsRealAuthed(boolean toUserIsRealAuthed) {
        this.toUserIsRealAuthed = toUserIsRealAuthed;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public boolean isSetPayPwd() {
        return setPayPwd;
    }

    public void setSetPayPwd(boolean setPayPwd) {
        this.setPayPwd = setPayPwd;
    }

    public String getYellowBalance() {
        return yellowBalance;
    }

    public void setYellowBalance(String yellowBalance) {
        this.yellowBalance = yellowBalance;
    }
}
