/*
 * Holds day, month and year statistics for two kinds of consumption, Mjl and Yjl, plus exchange
 * counts and exchange amounts, as one flat bean. Counts are ints and amounts are doubles. The
 * class derives no figure from another and does not check that day totals stay within month or
 * month within year, so callers get exactly what was set. Each of the twelve fields has one getter
 * and one setter.
 */
package com.dorrivik.mchat.been_;

public class StatiscData {

    /**
     * monthExchangeNum : 0
     * dayConsumeMjl : 0.00
     * yearConsumeMjl : 0.00
     * monthExchangeAmount : 0.00
     * yearExchangeAmount : 0.00
     * dayConsumeYjl : 0.00
     * yearConsumeYjl : 0.00
     * dayExchangeNum : 2
     * yearExchangeNum : 3
     * dayExchangeAmount : 0.20
     * monthConsumeMjl : 0.00
     * monthConsumeYjl : 0.00
     */

    private double dayConsumeMjl;
    private double yearConsumeMjl;
    private double monthExchangeAmount;
    private double yearExchangeAmount;
    private double dayConsumeYjl;
    private double yearConsumeYjl;
    /**
     * Exchange counts are ints and the matching amounts are doubles, so an average per exchange
     * needs a zero check: the sample's 0.20 over 2 gives 0.10, but a count of 0 gives NaN or
     * infinity.
     */
    private int dayExchangeNum;
    /**
     * In the sample, yearExchangeNum is 3, monthExchangeNum 0 and dayExchangeNum 2, so the three
     * periods are reported on their own and none is summed from another here.
     */
    private int yearExchangeNum;
    private double dayExchangeAmount;
    private int monthExchangeNum;
    private double monthConsumeMjl;
    private double monthConsumeYjl;


    /**
     * Accessors only copy values; each double reads 0.0 and each int reads 0 before its setter
     * runs.
     */
    public double getDayConsumeMjl() {
        return dayConsumeMjl;
    }

    public void setDayConsumeMjl(double dayConsumeMjl) {
        this.dayConsumeMjl = dayConsumeMjl;
    }

    public double getMonthConsumeMjl() {
        return monthConsumeMjl;
    }

    public void setMonthConsumeMjl(double monthConsumeMjl) {
        this.monthConsumeMjl = monthConsumeMjl;
    }

    public double getYearExchangeAmount() {
        return yearExchangeAmount;
    }

    public void setYearExchangeAmount(double yearExchangeAmount) {
        this.yearExchangeAmount = yearExchangeAmount;
    }

    public double getDayConsumeYjl() {
        return dayConsumeYjl;
    }

    public void setDayConsumeYjl(double dayConsumeYjl) {
        this.dayConsumeYjl = dayConsumeYjl;
    }

    public double getYearConsumeMjl() {
        return yearConsumeMjl;
    }

    public void setYearConsumeMjl(double yearConsumeMjl) {
        this.yearConsumeMjl = yearConsumeMjl;
    }

    public double getMonthExchangeAmount() {
        return monthExchangeAmount;
    }

    public void setMonthExchangeAmount(double monthExchangeAmount) {
        this.monthExchangeAmount = monthExchangeAmount;
    }

    public double getYearConsumeYjl() {
        return yearConsumeYjl;
    }

    public void setYearConsumeYjl(double yearConsumeYjl) {
        this.yearConsumeYjl = yearConsumeYjl;
    }

    public int getDayExchangeNum() {
        return dayExchangeNum;
    }

    public void setDayExchangeNum(int dayExchangeNum) {
        this.dayExchangeNum = dayExchangeNum;
    }

    public int getMonthExchangeNum() {
        return monthExchangeNum;
    }

    public void setMonthExchangeNum(int monthExchangeNum) {
        this.monthExchangeNum = monthExchangeNum;
    }

    public int getYearExchangeNum() {
        return yearExchangeNum;
    }

    public void setYearExchangeNum(int yearExchangeNum) {
        this.yearExchangeNum = yearExchangeNum;
    }

    public double getDayExchangeAmount() {
        return dayExchangeAmount;
    }

    public void setDayExchangeAmount(double dayExchangeAmount) {
        this.dayExchangeAmount = dayExchangeAmount;
    }

    public double getMonthConsumeYjl() {
        return monthConsumeYjl;
    }

    public void setMonthConsumeYjl(double monthConsumeYjl) {
        this.monthConsumeYjl = monthConsumeYjl;
    }
}
