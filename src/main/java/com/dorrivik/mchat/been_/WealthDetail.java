/*
 * Read-only row of one wealth change. money is a string, while coin and inout are ints, so money
 * reaches callers exactly as the text it was filled with.
 */
package com.dorrivik.mchat.been_;

public class WealthDetail {

    private String title;
    private String icon;
    private String updateTime;
    private String money;
    private int coin;
    private int inout;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getMoney() {
        return money;
    }

    public int getCoin() {
        return coin;
    }

    public int getInout() {
        return inout;
    }
}
