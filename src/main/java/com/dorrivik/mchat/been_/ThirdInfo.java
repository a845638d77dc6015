/*
 * Read-only pair of int type and bind values with a name string.
 */
package com.dorrivik.mchat.been_;

public class ThirdInfo {

    private int type;
    private int bind;
    private String name;

    public int getType() {
        return type;
    }

    public int getBind() {
        return bind;
    }

    public String getName() {
        return name;
    }
}
