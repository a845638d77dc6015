/*
 * Read-only record pairing a username and a creation time with three amounts: payMoney, fee and
 * money. No constructor or setter assigns them, so unset fields read null or 0.
 */
package com.dorrivik.mchat.been_;

public class Gathering {

    private String username;
    private String createTime;
    private double payMoney;
    private double fee;
    private double money;

    public String getUsername() {
        return username;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public double getFee() {
        return fee;
    }

    public double getMoney() {
        return money;
    }
}
