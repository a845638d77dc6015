package com.dorrivik.mchat.bean.httpbean;

/**
 * A search hit: a user (uid) or a group (gid).
 */
public class SearchItem {
    private String uid;
    private String gid;
    private String name;
    private String img;

    public String getUid() {
        return uid;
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
}
