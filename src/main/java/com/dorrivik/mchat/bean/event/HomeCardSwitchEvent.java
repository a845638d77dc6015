/*
 * Immutable event carrying one int type, fixed in the constructor.
 */
package com.dorrivik.mchat.bean.event;

public class HomeCardSwitchEvent {
    private int type;

    public HomeCardSwitchEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
