package com.dorrivik.mchat.bean.httpbean;

/**
 * Display info for one conversation, keyed by target id in the chat list map. gid is set for
 * groups; type is the card type the conversation belongs to (0 means no longer visible).
 */
public class ChatInfo {
    private String id;
    private String gid;
    private String name;
    private String img;
    private int type;

    public String getId() {
        return id;
    }

    public String getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }
}
