package com.dorrivik.mchat.bean.httpbean;

/**
 * Holds a group's gidNo and name as strings; both are null until set.
 */
public class CreateGroupInfo {
    private String gidNo;
    private String name;

    public String getGidNo() {
        return gidNo;
    }

    public void setGidNo(String gidNo) {
        this.gidNo = gidNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
