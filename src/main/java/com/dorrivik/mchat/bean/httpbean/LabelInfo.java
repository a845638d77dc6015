/*
 * Read-only holder for one label's name, head count and LabelMember list; with no setters, an
 * absent field stays null or 0.
 */
package com.dorrivik.mchat.bean.httpbean;

import java.util.List;

/**
 * A label with its members.
 */
public class LabelInfo {
    private String name;
    private int numberOfPeople;
    private List<LabelMember> userList;

    public String getName() {
        return name;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public List<LabelMember> getUserList() {
        return userList;
    }
}
