/*
 * Plain data holder for two display slots, a top one and a bottom one, each with a large title, a
 * small title and an image string. The two groups match field for field. Every accessor is a
 * direct read or write with no checks, so any value left unset is null.
 */
package com.dorrivik.mchat.bean;

public class HotActivityInfo {
    private String topBigTitle;
    private String topSmallTitle;
    private String topImg;

    /**
     * These bottom-slot fields mirror the top-slot fields above.
     */
    private String bottomBigTitle;
    private String bottomSmallTitle;
    private String bottomImg;

    public String getTopBigTitle() {
        return topBigTitle;
    }

    public void setTopBigTitle(String topBigTitle) {
        this.topBigTitle = topBigTitle;
    }

    public String getTopSmallTitle() {
        return topSmallTitle;
    }

    public void setTopSmallTitle(String topSmallTitle) {
        this.topSmallTitle = topSmallTitle;
    }

    public String getTopImg() {
        return topImg;
    }

    public void setTopImg(String topImg) {
        this.topImg = topImg;
    }

    public String getBottomBigTitle() {
        return bottomBigTitle;
    }

    public void setBottomBigTitle(String bottomBigTitle) {
        this.bottomBigTitle = bottomBigTitle;
    }

    public String getBottomSmallTitle() {
        return bottomSmallTitle;
    }

    public void setBottomSmallTitle(String bottomSmallTitle) {
        this.bottomSmallTitle = bottomSmallTitle;
    }

    public String getBottomImg() {
        return bottomImg;
    }

    public void setBottomImg(String bottomImg) {
        this.bottomImg = bottomImg;
    }
}
