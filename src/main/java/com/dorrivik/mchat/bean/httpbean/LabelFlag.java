package com.dorrivik.mchat.bean.httpbean;

/**
 * One of the user's labels as seen for a given friend: tagId is positive when the friend already
 * carries it. selFlag is local UI state.
 */
public class LabelFlag {
    private int objId;
    private int tagId;
    private String name;
    private int numberOfPeople;
    private boolean selFlag;

    public int getObjId() {
        return objId;
    }

    public int getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public boolean isSelFlag() {
        return selFlag;
    }

    public void setSelFlag(boolean selFlag) {
        this.selFlag = selFlag;
    }
}
