/*
 * Immutable event carrying group sign-in settings: a switch value, a distance, coordinates and a
 * place name, all set in the constructor.
 */
package com.dorrivik.mchat.bean.event;

public class UpdateGroupInfoEvent {
    private int signSet;
    private int signDistance;
    private String longitude;
    private String latitude;
    private String poiName;

    /**
     * longitude comes before latitude and both are Strings, so swapping the two arguments still
     * compiles.
     */
    public UpdateGroupInfoEvent(int signSet, int signDistance, String longitude, String latitude, String poiName) {
        this.signSet = signSet;
        this.signDistance = signDistance;
        this.longitude = longitude;
        this.latitude = latitude;
        this.poiName = poiName;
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
}
