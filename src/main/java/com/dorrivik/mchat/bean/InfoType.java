package com.dorrivik.mchat.bean;

/**
 * Holds an objId and a name, both read-only.
 */
public class InfoType {
    private int objId;
    private String name;

    public int getObjId() {
        return objId;
    }

    public String getName() {
        return name;
    }
}
