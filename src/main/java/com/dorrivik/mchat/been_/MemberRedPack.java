/*
 * Summarizes a user's red packet standing: remaining and total packet counts, grab count,
 * membership flag, money balance, coin, and per-level counts and amounts named yjl and mjl. It
 * carries the same level fields as MemberActivity but adds money and coin and is not Serializable.
 * All accessors store and return values unchanged.
 */
package com.dorrivik.mchat.been_;

public class MemberRedPack {

    /**
     * coin : 金币
     * inAct : 是不是会员  1 会员  2 非会员
     * leftNum : 剩余红包
     * money : 用户红币
     * totalNum : 总共红包
     */
    private int leftNum;
    /**
     * A double, while coin is an int, so only money can hold fractional amounts.
     */
    private double money;
    private int grabNum;
    private int totalNum;
    /**
     * An unset flag reads 0, matching neither listed value; the setter stores any int.
     */
    private int inAct;
    private int coin;


    private int yjlNum;     //	一级领取数量
    private double yjl;        //	一级领取金币
    private double mjl;        //	二级领取金币
    private int mjlNum;     //二级领取数量

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setGrabNum(int grabNum) {
        this.grabNum = grabNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setInAct(int inAct) {
        this.inAct = inAct;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public double getMoney() {
        return money;
    }

    public int getGrabNum() {
        return grabNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getInAct() {
        return inAct;
    }

    public int getYjlNum() {
        return yjlNum;
    }

    public void setYjlNum(int yjlNum) {
        this.yjlNum = yjlNum;
    }

    public double getYjl() {
        return yjl;
    }

    public void setYjl(double yjl) {
        this.yjl = yjl;
    }

    public double getMjl() {
        return mjl;
    }

    public void setMjl(double mjl) {
        this.mjl = mjl;
    }

    public int getCoin() {
        return coin;
    }

    public int getMjlNum() {
        return mjlNum;
    }

    public void setMjlNum(int mjlNum) {
        this.mjlNum = mjlNum;
    }
}
