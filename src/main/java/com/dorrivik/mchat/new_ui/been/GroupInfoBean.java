/*
 * Read-only group settings: title and image, int manager, topping and noAlert values, and a
 * sign-in point given by coordinates, place name and radius.
 */
package com.dorrivik.mchat.new_ui.been;

public class GroupInfoBean {
    private String title;
    private String image;
    private int manager;
    private int topping;
    private int noAlert;
    /**
     * The group's sign-in settings: signSet 1 once a point is set, signDistance in metres (-1: no limit).
     */
    private int signSet;
    /**
     * Coordinates arrive and stay as strings; nothing in this class parses them.
     */
    private String longitude;
    private String latitude;
    private String poiName;
    private int signDistance;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getManager() {
        return manager;
    }

    public int getTopping() {
        return topping;
    }

    public int getNoAlert() {
        return noAlert;
    }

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

    public int getSignDistance() {
        return signDistance;
    }
}
