/*
 * Carries a recharge rate as a double together with three int values, treeReward, upNum and lev,
 * each set and read directly.
 */
package com.dorrivik.mchat.been_;

public class RechargeRate {

    /**
     * rechargeRate : 1
     * treeReward : 0
     * upNum : 0
     * lev : 0
     */

    private double rechargeRate;
    /**
     * These int fields read 0 until set, the same as the zero sample values, so a missing value
     * and a zero look alike.
     */
    private int treeReward;
    private int upNum;
    private int lev;

    public void setRechargeRate(double rechargeRate) {
        this.rechargeRate = rechargeRate;
    }

    public void setTreeReward(int treeReward) {
        this.treeReward = treeReward;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public void setLev(int lev) {
        this.lev = lev;
    }

    public double getRechargeRate() {
        return rechargeRate;
    }

    public int getTreeReward() {
        return treeReward;
    }

    public int getUpNum() {
        return upNum;
    }

    public int getLev() {
        return lev;
    }
}
