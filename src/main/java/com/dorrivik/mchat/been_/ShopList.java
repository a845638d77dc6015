/*
 * Summary row for one shop in a list: id, name, image, intro, area, address, phone, a distance and
 * two counters, all read-only. It holds the id that ShopDetail lacks, but no coordinates, hours,
 * picture list or like state.
 */
package com.dorrivik.mchat.been_;

public class ShopList {

    private String id;
    private String name;
    private String image;
    private String briefIntro;
    private String areaName;
    private String address;
    private String phone;
    private double distance;
    private int likeNum;
    private int viewNum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getBriefIntro() {
        return briefIntro;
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

    public double getDistance() {
        return distance;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getViewNum() {
        return viewNum;
    }
}
