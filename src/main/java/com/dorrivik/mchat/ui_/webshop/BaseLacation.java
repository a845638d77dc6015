package com.dorrivik.mchat.ui_.webshop;

/**
 * Argument of the page's goToOfflineShop call: the shop's position, as JSON {"lat":..,"lng":..}.
 */
public class BaseLacation {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
