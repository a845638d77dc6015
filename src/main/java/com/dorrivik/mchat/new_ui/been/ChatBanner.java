/*
 * Holds a banner's mode number and three strings (image, link and advert id), each stored and
 * returned unchanged by a matching setter and getter.
 */
package com.dorrivik.mchat.new_ui.been;

public class ChatBanner {

    /**
     * Reads as 0 until setMode is called, which a reader cannot tell apart from an explicit 0.
     */
    private int mode;
    private String img;
    private String url;
    private String advertId;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public int getMode() {
        return mode;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getAdvertId() {
        return advertId;
    }
}
