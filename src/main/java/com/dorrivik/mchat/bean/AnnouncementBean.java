/*
 * Plain data holder for one announcement: a title, a URL to open and an integer object id, each
 * exposed through a getter and setter with no checks.
 */
package com.dorrivik.mchat.bean;

public class AnnouncementBean {

    private String title;
    private String visitUrl;
    private int objId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }
}
