/*
 * Serializable holder for an item's title, cover image, introduction, image list and video list.
 * Each of these fields has a setter, so an Item can be filled in field by field.
 */
package com.dorrivik.mchat.bean;

import java.io.Serializable;
import java.util.List;

public class Item implements Serializable {
    private int objId;
    private String title;
    private String img;
    private String introduce;
    private List<String> imgs;
    /**
     * Java serialization of an Item with a non-null videos list succeeds only if the list and each
     * Video element are also Serializable.
     */
    private List<ActivityDetail.ItemsBean.Video> videos;

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<ActivityDetail.ItemsBean.Video> getVideos() {
        return videos;
    }

    public void setVideos(List<ActivityDetail.ItemsBean.Video> videos) {
        this.videos = videos;
    }
}
