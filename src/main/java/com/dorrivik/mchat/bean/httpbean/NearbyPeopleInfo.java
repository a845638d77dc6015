package com.dorrivik.mchat.bean.httpbean;

import android.text.TextUtils;

/**
 * A person found by the nearby search or the radar. distance is in metres as sent by the server
 * (e.g. "123.45"); transfer is false once a card was already handed to this person. selFlag is
 * local UI state.
 */
public class NearbyPeopleInfo {
    private String uid;
    private String userName;
    private String userHeadImg;
    private String distance;
    private boolean transfer;
    private boolean selFlag;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * The distance for display, whole metres only: "123.45" gives "123m以内". Empty when unknown.
     */
    public String getDistanceStr() {
        if (TextUtils.isEmpty(distance)) {
            return "";
        }
        int dot = distance.indexOf('.');
        return (dot >= 0 ? distance.substring(0, dot) : distance) + "m以内";
    }

    public boolean isTransfer() {
        return transfer;
    }

    public boolean isSelFlag() {
        return selFlag;
    }

    public void setSelFlag(boolean selFlag) {
        this.selFlag = selFlag;
    }
}
