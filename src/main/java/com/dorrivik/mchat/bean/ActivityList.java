/*
 * Wraps a list of activity rows in data, which stays null if it was never filled. Each row is
 * read-only except for its praise count and praise flag.
 */
package com.dorrivik.mchat.bean;

import java.util.List;

public class ActivityList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One row. objId and status are plain ints that the class never checks or limits.
     */
    public static class DataBean {
        private int objId;
        private String title;
        private List<String> img;
        private int itemNum;
        private int viewNum;
        private int praiseNum;
        private boolean praise;
        private int status;

        public int getObjId() {
            return objId;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImg() {
            return img;
        }

        public int getItemNum() {
            return itemNum;
        }

        public int getViewNum() {
            return viewNum;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        /**
         * Only the praise fields have setters, so code can change a row's praise state in place,
         * for example after a tap, without rebuilding the list.
         */
        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public boolean isPraise() {
            return praise;
        }

        public void setPraise(boolean praise) {
            this.praise = praise;
        }

        public int getStatus() {
            return status;
        }
    }
}
