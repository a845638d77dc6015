package com.dorrivik.mchat.ui_.webshop;

/**
 * Argument of the page's selectPhoto call, as JSON {"maxCount":..}: how many photos the page takes.
 */
public class BasePhoto {

    private int maxCount;

    public int getMaxCount() {
        return maxCount;
    }
}
