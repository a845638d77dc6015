/*
 * Immutable event carrying one boolean connection state, fixed at construction.
 */
package com.dorrivik.mchat.bean.event;

public class ConnectEvent {
    private boolean connect;

    public ConnectEvent(boolean connect) {
        this.connect = connect;
    }

    public boolean isConnect() {
        return connect;
    }
}
