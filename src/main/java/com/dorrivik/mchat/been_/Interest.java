/*
 * Read-only summary of one interest entry: an id, a display name, an image and a short
 * introduction, all kept as strings.
 */
package com.dorrivik.mchat.been_;

public class Interest {

    private String id;
    private String name;
    private String image;
    private String briefIntro;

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
}
