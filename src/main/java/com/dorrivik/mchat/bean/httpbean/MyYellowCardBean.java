/*
 * Read-only view of the user's yellow-page card: its owner, its review state with a remark, front
 * and back images, text content and extra images.
 */
package com.dorrivik.mchat.bean.httpbean;

import java.util.ArrayList;

/**
 * The user's yellow-page card. applyStatus: 0 not applied, 1 under review, 2 approved, 3 rejected
 * (remark gives the reason).
 */
public class MyYellowCardBean {
    private int id;
    private String userUid;
    private int applyStatus;
    private String remark;
    private String imageFront;
    private String imageBack;
    private String content;
    private ArrayList<String> images;

    public int getId() {
        return id;
    }

    public String getUserUid() {
        return userUid;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getImageFront() {
        return imageFront;
    }

    public String getImageBack() {
        return imageBack;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it alters this bean; null
     * when the field was absent.
     */
    public ArrayList<String> getImages() {
        return images;
    }
}
