package com.dorrivik.mchat.bean;

import java.util.List;

/**
 * Wraps a list of rows in data. Each row has text, an image, a creation time, visit and praise
 * counts and two flags, praise and shelf.
 */
public class InternetEar {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One row. None of its fields has a setter, so a praise change means replacing the row.
     */
    public static class DataBean {
        private int objId;
        private String title;
        private String content;
        private String img;
        private String createTime;
        private int visitNum;
        private int praiseNum;
        private boolean praise;
        private boolean shelf;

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

        public String getCreateTime() {
            return createTime;
        }

        public int getVisitNum() {
            return visitNum;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        /**
         * A boolean getter named with get rather than is, which is worth knowing when searching
         * for it.
         */
        public boolean getPraise() {
            return praise;
        }

        public boolean isShelf() {
            return shelf;
        }
    }
}
