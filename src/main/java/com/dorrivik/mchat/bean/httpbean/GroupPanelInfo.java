package com.dorrivik.mchat.bean.httpbean;

/**
 * Group settings returned after an update: the sign-in switch and the sign-in place.
 */
public class GroupPanelInfo {
    private int signSet;
    private String longitude;
    private String latitude;
    private String poiName;

    public int getSignSet() {
        return signSet;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getPoiName() {
        return poiName;
    }
}
