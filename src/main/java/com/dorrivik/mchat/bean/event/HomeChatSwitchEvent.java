/*
 * Immutable event holding one int type, set by its constructor.
 */
package com.dorrivik.mchat.bean.event;

public class HomeChatSwitchEvent {
    private int type;

    public HomeChatSwitchEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
