/*
 * Holds one record made of a user id, a creation time, an order code, a money amount and
 * optionNum, with plain getters and setters and no logic.
 */
package com.dorrivik.mchat.been_;

public class OptionNum {
    /**
     * uid : 8323
     * createTime : 2019-05-17 18:21:35
     * orderCode : 0
     */

    private String uid;
    private String createTime;
    private String orderCode;
    /**
     * money and optionNum are doubles, unlike the string fields above, so they read 0.0 when never
     * set, while uid, createTime and orderCode read null.
     */
    private double money;
    private double optionNum;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getUid() {
        return uid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getOptionNum() {
        return optionNum;
    }

    public void setOptionNum(double optionNum) {
        this.optionNum = optionNum;
    }
}
