/*
 * Holds one nearby-person entry as three strings, each stored and returned unchanged by its setter
 * and getter.
 */
package com.dorrivik.mchat.bean.httpbean;

public class NearPeopleBean {

    private String near_icon;
    private String near_name;
    /**
     * Distance is text, not a number, so its formatting and units are whatever was set.
     */
    private String near_distance;

    public String getNear_icon() {
        return near_icon;
    }

    public void setNear_icon(String near_icon) {
        this.near_icon = near_icon;
    }

    public String getNear_name() {
        return near_name;
    }

    public void setNear_name(String near_name) {
        this.near_name = near_name;
    }

    public String getNear_distance() {
        return near_distance;
    }

    public void setNear_distance(String near_distance) {
        this.near_distance = near_distance;
    }
}
