package com.dorrivik.mchat.bean;

/**
 * Holds one item's title, content, image, visit and praise counts and a praise flag. It is
 * read-only, with getPraise for the flag.
 */
public class InternetEye {
    private int objId;
    private String title;
    private String content;
    private String img;
    private int visitNum;
    private int praiseNum;
    private boolean praise;

    public int getObjId() {
        return objId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public boolean getPraise() {
        return praise;
    }
}
