/*
 * Holds one shop's text, location, time-range and counter fields for display. Only likeNum and
 * isliked have setters, so those two are the only fields that can change after the object is
 * filled; every other value stays as loaded.
 */
package com.dorrivik.mchat.been_;

/**
 * One shop as league/get_shop_detal returns it for the detail screen.
 */
public class ShopDetail {

    private String name;
    private String image;
    private String briefIntro;
    private String industryName;
    private String areaName;
    private String address;
    private String phone;
    /**
     * Coordinates held as doubles. distance is carried as its own field, not computed from these
     * here.
     */
    private double lat;
    private double lng;
    /**
     * Metres from the position sent with the request.
     */
    private double distance;
    private int likeNum;
    private int viewNum;
    /**
     * Start and end times kept as raw strings; this class neither parses nor compares them.
     */
    private String stime;
    private String etime;
    /**
     * Comma-separated picture URLs, e.g. "u1,u2".
     */
    private String infoImage;
    /**
     * 0否，1是: whether the current user likes the shop.
     */
    private int isliked;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getBriefIntro() {
        return briefIntro;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getDistance() {
        return distance;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Stores the value as given. Keeping it in step with isliked is left to the caller.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getInfoImage() {
        return infoImage;
    }

    public int getIsliked() {
        return isliked;
    }

    /**
     * Accepts any int; nothing here limits it to 0 or 1.
     */
    public void setIsliked(int isliked) {
        this.isliked = isliked;
    }
}
