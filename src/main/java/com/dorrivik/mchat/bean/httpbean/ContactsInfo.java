package com.dorrivik.mchat.bean.httpbean;

/**
 * Server lookup result for one uploaded phone number, in the order the numbers were sent.
 */
public class ContactsInfo {
    private String userUid;
    private boolean user;
    private boolean friend;

    public String getUserUid() {
        return userUid;
    }

    public boolean isUser() {
        return user;
    }

    public boolean isFriend() {
        return friend;
    }
}
