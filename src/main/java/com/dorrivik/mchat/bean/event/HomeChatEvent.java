/*
 * Immutable event carrying a sender user id string, fixed when the event is constructed.
 */
package com.dorrivik.mchat.bean.event;

public class HomeChatEvent {
    private String senderUserId;

    public HomeChatEvent(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }
}
