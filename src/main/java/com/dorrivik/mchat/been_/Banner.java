/*
 * Getter-only advert banner entry: an image, a target url, an int mode and an advertId, with no
 * logic or defaults beyond Java's.
 */
package com.dorrivik.mchat.been_;

public class Banner {

    private String img;
    private String url;
    private int mode;
    private String advertId;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public int getMode() {
        return mode;
    }

    public String getAdvertId() {
        return advertId;
    }
}
