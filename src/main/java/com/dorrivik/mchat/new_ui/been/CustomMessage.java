/*
 * Value object for a custom chat message: uid, coin, id and money as strings, plus an int
 * chatType. All are set once through a constructor and read through getters only.
 */
package com.dorrivik.mchat.new_ui.been;

public class CustomMessage {

    private String uid;
    private String coin;
    private String id;
    private String money;
    private int chatType;

    public CustomMessage(String uid, String coin, String id, String money) {
        this.uid = uid;
        this.coin = coin;
        this.id = id;
        this.money = money;
    }

    /**
     * Delegates to the four-argument constructor, then sets chatType; built the other way,
     * chatType stays 0.
     */
    public CustomMessage(String uid, String coin, String id, String money, int chatType) {
        this(uid, coin, id, money);
        this.chatType = chatType;
    }

    public String getUid() {
        return uid;
    }

    public String getCoin() {
        return coin;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public int getChatType() {
        return chatType;
    }
}
