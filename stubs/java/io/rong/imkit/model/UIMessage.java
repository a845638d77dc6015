// Stand-in for RongCloud IMKit 2.x (not served): a message as a conversation list row sees it.
package io.rong.imkit.model;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class UIMessage {
    private final Message message;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    /** As the connected user sees it: SEND for the messages it sent (a group log is shared). */
    public Message.MessageDirection getMessageDirection() {
        String me = RongIMClient.getInstance().getCurrentUserId();
        return me != null && me.equals(message.getSenderUserId()) ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE;
    }
}
