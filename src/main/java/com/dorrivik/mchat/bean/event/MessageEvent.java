/*
 * Generic event pairing an int message type, set at construction, with an optional payload of type
 * T that stays null until setMessage is called; both can still be changed afterwards.
 */
package com.dorrivik.mchat.bean.event;

public class MessageEvent<T> {
    private int messageType;
    private T message;

    public MessageEvent(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    public T getMessage() {
        return message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMessage(T message) {
        this.message = message;
    }
}
