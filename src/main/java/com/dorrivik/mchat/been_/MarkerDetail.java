/*
 * Full view of one listing. It shares name, briefIntro, typeName, username and headImg with the
 * list entry, adds infoImage, phone and createTime, and has two int counters, viewNum and
 * contactNum. It holds no id of its own.
 */
package com.dorrivik.mchat.been_;

public class MarkerDetail {

    private String name;
    private String briefIntro;
    private String typeName;
    private String infoImage;
    private String username;
    private String headImg;
    private String phone;
    private String createTime;
    private int viewNum;
    private int contactNum;

    public String getName() {
        return name;
    }

    public String getBriefIntro() {
        return briefIntro;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getInfoImage() {
        return infoImage;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getContactNum() {
        return contactNum;
    }
}
