/*
 * Plain data holder for one friend in a label or group picker: an id, a name, a head image, a
 * stored first-letter string, and flags for membership and selection. Unlike GroupInfo and
 * GroupMember it computes nothing. firstPinYin is returned exactly as set, so it is null until
 * assigned, and both flags default to false.
 */
package com.dorrivik.mchat.bean.httpbean;

public class GroupLabelFriend {
    private String friendUid;
    private String firstPinYin;
    private String friendName;
    private String friendHeadImg;
    private boolean isMember;
    private boolean selFlag;

    public String getFriendUid() {
        return friendUid;
    }

    public void setFriendUid(String friendUid) {
        this.friendUid = friendUid;
    }


    public String getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendHeadImg() {
        return friendHeadImg;
    }

    public void setFriendHeadImg(String friendHeadImg) {
        this.friendHeadImg = friendHeadImg;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public boolean isSelFlag() {
        return selFlag;
    }

    public void setSelFlag(boolean selFlag) {
        this.selFlag = selFlag;
    }
}
