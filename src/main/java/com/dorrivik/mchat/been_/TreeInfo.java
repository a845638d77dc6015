/*
 * Holds a total count and a remaining count of times as ints, plus a money amount, each set and
 * read without checks, so nothing here keeps leftTimes at or below totalTimes.
 */
package com.dorrivik.mchat.been_;

public class TreeInfo {

    /**
     * totalTimes : 0
     * leftTimes : 0
     * money : 0.00
     */

    private int totalTimes;
    private int leftTimes;
    private double money;


    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public int getLeftTimes() {
        return leftTimes;
    }

    public void setLeftTimes(int leftTimes) {
        this.leftTimes = leftTimes;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
