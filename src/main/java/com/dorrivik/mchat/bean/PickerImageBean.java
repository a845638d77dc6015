/*
 * Adapts a single URL string to ImageShowPickerBean by returning the url given to the constructor
 * from getImageShowPickerUrl.
 */
package com.dorrivik.mchat.bean;

import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerBean;

public class PickerImageBean extends ImageShowPickerBean {
    private String url;

    public PickerImageBean(String url) {
        this.url = url;
    }

    @Override
    public String getImageShowPickerUrl() {
        return url;
    }
}
