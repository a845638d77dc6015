/*
 * Holds one banner's values (id, image, jumpType, web and video strings). It has getters only and
 * no logic.
 */
package com.dorrivik.mchat.bean;

public class BannerInfo {
    private int id;
    private String imgUrl;
    /**
     * A plain int. This class does not branch on it, so callers decide what each value means.
     */
    private int jumpType;
    private String webViewUrl;
    private String video;

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public String getVideo() {
        return video;
    }
}
