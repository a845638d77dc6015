/*
 * Immutable event carrying an int type fixed by the constructor.
 */
package com.dorrivik.mchat.bean.event;

public class SelContactsEvent {
    private int type;

    public SelContactsEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
