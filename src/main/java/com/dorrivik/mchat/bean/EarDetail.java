/*
 * Holds one entry's author id, title, content, creation time, and image and video lists. It is
 * read-only, and the lists are null if they were never filled.
 */
package com.dorrivik.mchat.bean;

import java.util.List;

public class EarDetail {
    private String userUid;
    private String title;
    private String content;
    private String createTime;
    private List<String> imgs;
    private List<VideosBean> videos;

    public String getUserUid() {
        return userUid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    /**
     * Has the same two fields as ActivityDetail.ItemsBean.Video but is a separate type and not
     * Serializable.
     */
    public static class VideosBean {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
