/*
 * Holds a flat set of doubles: bowl, box and balance amounts in two units, MJL and YJL, platform
 * wealth in both units, a recharge ratio and four fee or price figures. Each value has a matching
 * getter and setter and nothing is derived or validated, so any total or conversion using
 * mljRechargeRatio is left to the caller. Unset fields read 0.0.
 */
package com.dorrivik.mchat.been_;

/**
 * 金马  统计
 */
public class Wealth {

    private double bowlMJL;//碗卡（美积量）
    private double bowlYJL;//碗卡（悦积量）
    private double boxMJL;//宝箱卡（美积量)
    private double balanceMJL;// （美积量）

    /**
     * The ratio reads 0.0 until set, so a caller that divides by it must check for zero first,
     * since 10.0 / 0.0 in Java yields Infinity rather than an exception.
     */
    public double getMljRechargeRatio() {
        return mljRechargeRatio;
    }

    public void setMljRechargeRatio(double mljRechargeRatio) {
        this.mljRechargeRatio = mljRechargeRatio;
    }

    private double mljRechargeRatio;
    private double balanceYJL;//余额（悦积量）

    /**
     * These four fee figures are stored on their own; nothing here adds them together or applies
     * them to a balance.
     */
    private double tradeFee;//商品交易费
    private double collegePrice;//高校商城交易费
    private double platformDataPrice;//平台数据费
    private double clubPrice;//数据管理费
    private double platWealthMJL;//平台财富(美积量)

    public double getPlatWealthMJL() {
        return platWealthMJL;
    }

    public void setPlatWealthMJL(double platWealthMJL) {
        this.platWealthMJL = platWealthMJL;
    }

    /**
     * Reads the YJL platform figure, 0.0 until setPlatWealthYJL is called; the MJL counterpart is
     * held and set separately, so the two are not kept in step.
     */
    public double getPlatWealthYJL() {
        return platWealthYJL;
    }

    public void setPlatWealthYJL(double platWealthYJL) {
        this.platWealthYJL = platWealthYJL;
    }

    private double platWealthYJL;//平台财富(悦积量)

    public double getBowlMJL() {
        return bowlMJL;
    }

    public void setBowlMJL(double bowlMJL) {
        this.bowlMJL = bowlMJL;
    }

    public double getBowlYJL() {
        return bowlYJL;
    }

    public void setBowlYJL(double bowlYJL) {
        this.bowlYJL = bowlYJL;
    }

    public double getBoxMJL() {
        return boxMJL;
    }

    public void setBoxMJL(double boxMJL) {
        this.boxMJL = boxMJL;
    }

    public double getBalanceMJL() {
        return balanceMJL;
    }

    public void setBalanceMJL(double balanceMJL) {
        this.balanceMJL = balanceMJL;
    }

    public double getBalanceYJL() {
        return balanceYJL;
    }

    public void setBalanceYJL(double balanceYJL) {
        this.balanceYJL = balanceYJL;
    }

    public double getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(double tradeFee) {
        this.tradeFee = tradeFee;
    }

    public double getCollegePrice() {
        return collegePrice;
    }

    public void setCollegePrice(double collegePrice) {
        this.collegePrice = collegePrice;
    }

    public double getPlatformDataPrice() {
        return platformDataPrice;
    }

    public void setPlatformDataPrice(double platformDataPrice) {
        this.platformDataPrice = platformDataPrice;
    }

    public double getClubPrice() {
        return clubPrice;
    }

    public void setClubPrice(double clubPrice) {
        this.clubPrice = clubPrice;
    }
}
