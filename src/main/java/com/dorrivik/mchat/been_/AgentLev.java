/*
 * Getter-only record of one level entry: id, money, lev, rate and mjl. Values are carried as read,
 * with no checks or derived figures.
 */
package com.dorrivik.mchat.been_;

public class AgentLev {

    private int id;
    private double money;
    private int lev;
    private double rate;
    private double mjl;

    public int getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public int getLev() {
        return lev;
    }

    public double getRate() {
        return rate;
    }

    public double getMjl() {
        return mjl;
    }
}
