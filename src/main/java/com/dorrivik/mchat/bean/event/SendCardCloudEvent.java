/*
 * Immutable event whose single int type is set once in the constructor.
 */
package com.dorrivik.mchat.bean.event;

public class SendCardCloudEvent {
    private int type;

    public SendCardCloudEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
