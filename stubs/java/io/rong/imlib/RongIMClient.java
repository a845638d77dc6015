// Stand-in for RongCloud IMLib 2.x (not served): a process-wide in-memory IM store. No server: the token names the
// user it connects (the backend issues the user id as imToken); a message sent is stored in the sender's
// conversation and, for a private chat, in the target's conversation, and reaches the receive listener when the
// target is the connected user, or else when the target next connects (as offline messages are). A group
// (discussion, chat room) conversation is one shared log that every user who sends to it lists. Callbacks run on the
// main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class RongIMClient {
    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    /**
     * Only three error codes exist in this stub, while the real ErrorCode enum defines many more,
     * one for each server and client failure.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        IPC_DISCONNECT(-2, "not connected"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener receiveMessageListener;

    private static class Chat {
        final Conversation conversation;
        final List<Message> messages = new ArrayList<>();

        Chat(Conversation conversation) {
            this.conversation = conversation;
        }
    }

    /** owner user id -> "type/targetId" -> that owner's conversation with its messages */
    private final Map<String, Map<String, Chat>> store = new HashMap<>();
    /** "type/targetId" -> the shared log of a group, discussion or chat room */
    private final Map<String, Chat> shared = new HashMap<>();
    /** user id -> ids of the shared logs' messages that user deleted (deleting is local to the user) */
    private final Map<String, Set<Integer>> deleted = new HashMap<>();
    /** user id -> private messages received while another user was connected */
    private final Map<String, List<Message>> offline = new HashMap<>();
    /** kit-internal: the conversation view redraws when the store changes */
    private final List<Runnable> changeListeners = new ArrayList<>();
    private int nextMessageId = 1;
    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private Handler mainHandler;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /**
     * Any non-empty token connects and becomes the user id, and only an empty one reaches
     * onTokenIncorrect, unlike the real client, whose server checks the token and rejects one it
     * did not issue.
     */
    public void connect(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onTokenIncorrect();
                }
            });
            return;
        }
        final List<Message> pending;
        synchronized (this) {
            currentUserId = token;
            pending = offline.containsKey(token) ? offline.remove(token) : new ArrayList<Message>();
        }
        // The status goes from CONNECTING straight to CONNECTED and nothing here sets it again, so
        // listeners never see DISCONNECTED, NETWORK_UNAVAILABLE or KICKED_OFFLINE_BY_OTHER_CLIENT
        // as they can with the real client.
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(token);
                for (int i = 0; i < pending.size(); i++) {
                    if (receiveMessageListener != null) receiveMessageListener.onReceived(pending.get(i), pending.size() - 1 - i);
                }
            }
        });
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The vendor (wallet) token is handed out by the IM server, which does not exist here. */
    public void getVendorToken(final ResultCallback<String> callback) {
        // With no server to ask, this stub always fails: UNKNOWN when connected, IPC_DISCONNECT
        // otherwise, and onSuccess is never called.
        final ErrorCode code = getCurrentConnectionStatus() == ConnectionStatusListener.ConnectionStatus.CONNECTED
                ? ErrorCode.UNKNOWN : ErrorCode.IPC_DISCONNECT;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }

    /**
     * pushContent and pushData are ignored, so no push notification is built for an offline
     * receiver, whereas the real client passes them to the server for that push; sendImageMessage
     * forwards here and ignores them too.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final Message received;
        synchronized (this) {
            if (currentUserId == null || message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId())) {
                final ErrorCode code = currentUserId == null ? ErrorCode.IPC_DISCONNECT : ErrorCode.PARAMETER_ERROR;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onError(message, code);
                    }
                });
                return;
            }
            message.setMessageId(nextMessageId++);
            message.setUId(UUID.randomUUID().toString());
            message.setSenderUserId(currentUserId);
            message.setSentTime(System.currentTimeMillis());
            message.setMessageDirection(Message.MessageDirection.SEND);
            add(currentUserId, message);
            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                Message copy = Message.obtain(currentUserId, Conversation.ConversationType.PRIVATE, message.getContent());
                copy.setMessageId(nextMessageId++);
                copy.setUId(message.getUId());
                copy.setSenderUserId(currentUserId);
                copy.setSentTime(message.getSentTime());
                copy.setMessageDirection(Message.MessageDirection.RECEIVE);
                add(message.getTargetId(), copy);
                received = message.getTargetId().equals(currentUserId) ? copy : null;
                if (received == null) {
                    if (!offline.containsKey(message.getTargetId())) offline.put(message.getTargetId(), new ArrayList<Message>());
                    offline.get(message.getTargetId()).add(copy);
                }
            } else {
                received = null;
            }
        }
        changed();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onAttached(message);
                if (received != null && receiveMessageListener != null) {
                    receiveMessageListener.onReceived(received, 0);
                }
                if (callback != null) callback.onSuccess(message);
            }
        });
    }

    /** The image stays where it is (no upload server): progress jumps to 100 and the message is sent. */
    public void sendImageMessage(Message message, String pushContent, String pushData,
                                 final SendImageMessageCallback callback) {
        sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) callback.onAttached(message);
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    callback.onProgress(message, 100);
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
                if (callback != null) callback.onError(message, errorCode);
            }
        });
    }

    /** Takes the message back from every conversation that holds it (sender's and receiver's copies). */
    public void recallMessage(Message message) {
        synchronized (this) {
            List<Chat> all = new ArrayList<>(shared.values());
            for (Map<String, Chat> chats : store.values()) all.addAll(chats.values());
            for (Chat chat : all) {
                Iterator<Message> it = chat.messages.iterator();
                boolean changed = false;
                while (it.hasNext()) {
                    Message m = it.next();
                    if (m.getUId() != null && m.getUId().equals(message.getUId())) {
                        it.remove();
                        changed = true;
                    }
                }
                if (changed) refreshLatest(chat);
            }
        }
        changed();
    }

    public void deleteMessages(int[] messageIds, final ResultCallback<Boolean> callback) {
        synchronized (this) {
            Map<String, Chat> chats = store.get(currentUserId);
            if (chats != null) {
                for (Chat chat : chats.values()) {
                    if (shared.containsValue(chat)) {
                        if (!deleted.containsKey(currentUserId)) deleted.put(currentUserId, new HashSet<Integer>());
                        for (int messageId : messageIds) deleted.get(currentUserId).add(messageId);
                        continue;
                    }
                    Iterator<Message> it = chat.messages.iterator();
                    boolean changed = false;
                    while (it.hasNext()) {
                        int id = it.next().getMessageId();
                        for (int messageId : messageIds) {
                            if (id == messageId) {
                                it.remove();
                                changed = true;
                                break;
                            }
                        }
                    }
                    if (changed) refreshLatest(chat);
                }
            }
        }
        changed();
        succeed(callback, true);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        synchronized (this) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            chat(currentUserId, type, targetId).conversation.setTop(isTop);
        }
        succeed(callback, true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            Map<String, Chat> chats = store.get(currentUserId);
            removed = chats != null && chats.remove(key(type, targetId)) != null;
        }
        changed();
        succeed(callback, removed);
    }

    /** The connected user's conversations, pinned ones first, then the latest message first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            Map<String, Chat> chats = store.get(currentUserId);
            if (chats != null) {
                for (Chat chat : chats.values()) list.add(chat.conversation);
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) return a.isTop() ? -1 : 1;
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        succeed(callback, list);
    }

    /** The connected user's last count messages of a conversation, oldest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        List<Message> list = new ArrayList<>();
        synchronized (this) {
            Chat chat = type == Conversation.ConversationType.PRIVATE
                    ? (store.containsKey(currentUserId) ? store.get(currentUserId).get(key(type, targetId)) : null)
                    : shared.get(key(type, targetId));
            if (currentUserId != null && chat != null) {
                for (Message message : chat.messages) {
                    if (!deleted.containsKey(currentUserId) || !deleted.get(currentUserId).contains(message.getMessageId())) {
                        list.add(message);
                    }
                }
            }
        }
        succeed(callback, new ArrayList<>(list.subList(Math.max(0, list.size() - count), list.size())));
    }

    public synchronized void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public synchronized void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void changed() {
        final List<Runnable> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(changeListeners);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Runnable listener : listeners) listener.run();
            }
        });
    }

    private void add(String owner, Message message) {
        Chat chat = chat(owner, message.getConversationType(), message.getTargetId());
        chat.messages.add(message);
        refreshLatest(chat);
    }

    private Chat chat(String owner, Conversation.ConversationType type, String targetId) {
        Map<String, Chat> chats = store.get(owner);
        if (chats == null) {
            chats = new LinkedHashMap<>();
            store.put(owner, chats);
        }
        String key = key(type, targetId);
        Chat chat = chats.get(key);
        if (chat == null) {
            chat = type == Conversation.ConversationType.PRIVATE ? null : shared.get(key);
            if (chat == null) chat = new Chat(new Conversation(type, targetId));
            if (type != Conversation.ConversationType.PRIVATE) shared.put(key, chat);
            chats.put(key, chat);
        }
        return chat;
    }

    private static void refreshLatest(Chat chat) {
        Message last = chat.messages.isEmpty() ? null : chat.messages.get(chat.messages.size() - 1);
        chat.conversation.setLatestMessage(last == null ? null : last.getContent());
        chat.conversation.setSentTime(last == null ? 0 : last.getSentTime());
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private void changeStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        synchronized (this) {
            status = newStatus;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (connectionStatusListener != null) connectionStatusListener.onChanged(newStatus);
            }
        });
    }

    private <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private void fail(final ResultCallback<?> callback, final ErrorCode code) {
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }

    private void post(Runnable runnable) {
        synchronized (this) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
