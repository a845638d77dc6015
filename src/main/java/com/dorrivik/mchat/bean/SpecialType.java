/*
 * Read-only triple of an id, a name and an icon, with the icon held as a string.
 */
package com.dorrivik.mchat.bean;

public class SpecialType {
    private int objId;
    private String name;
    private String icon;

    public int getObjId() {
        return objId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
