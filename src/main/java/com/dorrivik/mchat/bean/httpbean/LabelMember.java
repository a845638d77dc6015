package com.dorrivik.mchat.bean.httpbean;

/**
 * A friend carrying a label: objId is the membership record, tagId the label.
 */
public class LabelMember {
    private int objId;
    private int tagId;
    private String friendUid;
    private String name;
    private String img;

    public int getObjId() {
        return objId;
    }

    public int getTagId() {
        return tagId;
    }

    public String getFriendUid() {
        return friendUid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
