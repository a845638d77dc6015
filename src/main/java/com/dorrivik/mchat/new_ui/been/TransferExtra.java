/*
 * Holds the details of one transfer record: an amount, a coin count, names, a remark, a numeric
 * state with its text, and two time strings, all handled through plain setters and getters. It
 * implements Serializable, and every field is a primitive or a String, so default Java
 * serialization can write and read the whole object.
 */
package com.dorrivik.mchat.new_ui.been;

import java.io.Serializable;

public class TransferExtra implements Serializable {
    private int sendType;
    /**
     * money is a double and coin a separate int; this class neither converts between them nor
     * checks one against the other.
     */
    private double money;
    private String nickName;
    private String realName;
    private String id;
    private String remark;
    /**
     * state and stateDesc are set independently, so nothing keeps the text in step with the
     * number.
     */
    private int state;
    private String stateDesc;
    /**
     * Both times are kept as Strings with no parsing or format check.
     */
    private String transferTime;
    private String updateTime;
    private int coin;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getRealName() {
        return realName;
    }

    public double getMoney() {
        return money;
    }

    public String getTransferTime() {
        return transferTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public int getSendType() {
        return sendType;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getCoin() {
        return coin;
    }
}
