package com.dorrivik.mchat.ui_.webshop;

import com.google.gson.Gson;

/**
 * What the app tells the shop page once it has loaded (javascript:sendAppInfo): the top inset the
 * page must leave for the status bar and the bottom inset, both in dp, and the signed-in user.
 * toString gives the JSON the page reads.
 */
public class WebBaseInfo {

    private String titleHeight;
    private String bottomHeight;
    private String uid;
    private String token;
    private String userName;
    private String userIcon;

    public WebBaseInfo(String titleHeight, String bottomHeight, String uid, String token, String userName, String userIcon) {
        this.titleHeight = titleHeight;
        this.bottomHeight = bottomHeight;
        this.uid = uid;
        this.token = token;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
