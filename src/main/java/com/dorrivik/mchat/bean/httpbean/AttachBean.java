package com.dorrivik.mchat.bean.httpbean;

import java.util.ArrayList;

/**
 * A card's attached page: free text plus image URLs.
 */
public class AttachBean {
    private String content;
    private ArrayList<String> images;

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImages() {
        return images;
    }
}
