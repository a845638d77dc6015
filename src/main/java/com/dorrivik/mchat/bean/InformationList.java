/*
 * Wraps a list of information rows in data. Each row carries text, images, a visit count, a time
 * string, a visitUrl and a share block. All values are read-only.
 */
package com.dorrivik.mchat.bean;

import java.io.Serializable;
import java.util.List;

public class InformationList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Not Serializable, unlike its nested ShareBean, so only the share block can travel on its
     * own.
     */
    public static class DataBean {
        private int objId;
        private String title;
        private String introduce;
        private List<String> img;
        private int numVisit;
        /**
         * Kept as the string it was given; no parsing to a date happens here.
         */
        private String createTimeStr;
        private String visitUrl;
        private ShareBean share;

        public int getObjId() {
            return objId;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduce() {
            return introduce;
        }

        public List<String> getImg() {
            return img;
        }

        public int getNumVisit() {
            return numVisit;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getVisitUrl() {
            return visitUrl;
        }

        public ShareBean getShare() {
            return share;
        }

        /**
         * Serializable, so the share values can be passed to another screen on their own. It is a
         * separate type from ActivityDetail.ShareBean.
         */
        public static class ShareBean implements Serializable {
            private String shareTitle;
            private String shareContent;
            private String shareUrl;
            private String shareImg;

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareContent() {
                return shareContent;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getShareImg() {
                return shareImg;
            }
        }
    }
}
