package com.dorrivik.mchat.bean.httpbean;

/**
 * One label in the label list, for the real-name or nickname card (realOrNick).
 */
public class LabelTitle {
    private int id;
    private String name;
    private int numberOfPeople;
    private int realOrNick;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public int getRealOrNick() {
        return realOrNick;
    }
}
