/*
 * Read-only message entry with an id, an int coin, an int sendType and msg text.
 */
package com.dorrivik.mchat.been_;

public class RichContent {

    private String id;
    private int coin;
    private int sendType;
    private String msg;

    public String getId() {
        return id;
    }

    public int getCoin() {
        return coin;
    }

    public int getSendType() {
        return sendType;
    }

    public String getMsg() {
        return msg;
    }
}
