/*
 * Mutable carrier of one image string, set after construction through setImage.
 */
package com.dorrivik.mchat.bean.event;

public class FoundImageEvent {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
