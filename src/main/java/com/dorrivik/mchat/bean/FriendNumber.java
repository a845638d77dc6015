package com.dorrivik.mchat.bean;

/**
 * A settable pair of page and friendNumber. page starts at 0 until setPage is called.
 */
public class FriendNumber {
    private int page;
    private String friendNumber;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getFriendNumber() {
        return friendNumber;
    }

    public void setFriendNumber(String friendNumber) {
        this.friendNumber = friendNumber;
    }
}
