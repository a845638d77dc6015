/*
 * List wrapper of posts, each describing an offer or request with author, text, category, region,
 * tags, images, counters, audit status and share data. Entries are read-only apart from viewNum,
 * which has a setter. DataBean and its ShareBean are Serializable, while the wrapper is not.
 */
package com.dorrivik.mchat.bean;

import java.io.Serializable;
import java.util.List;

public class SupplyDemandList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int objId;
        private String userUid;
        private String userHeadImg;
        private String userNickName;
        private String title;
        private String content;
        private String introduce;
        /**
         * supply is a boolean and type is a separate int. The two are stored independently, and
         * this class does not derive one from the other.
         */
        private boolean supply;
        private int type;
        private int typeId;
        private String typeName;
        /**
         * The region is held both as three numeric ids and as the display text regionStr, and
         * nothing here keeps them in step.
         */
        private int provinceId;
        private int cityId;
        private int areaId;
        private String regionStr;
        /**
         * The three lists may be null. The declared List type is not Serializable, so
         * serialization succeeds only when the runtime list instance is.
         */
        private List<String> tag;
        private List<String> img;
        private List<String> supplyImg;
        /**
         * viewNum is the only mutable field, so the view count can be changed in place with
         * setViewNum.
         */
        private int viewNum;
        private int contactNum;
        /**
         * auditStatus is a bare int, and this class defines no constants for its values.
         */
        private int auditStatus;
        private String createTimeStr;
        private ShareBean share;

        public int getObjId() {
            return objId;
        }

        public String getUserUid() {
            return userUid;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIntroduce() {
            return introduce;
        }

        public boolean isSupply() {
            return supply;
        }

        public int getType() {
            return type;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public int getAreaId() {
            return areaId;
        }

        public String getRegionStr() {
            return regionStr;
        }

        public List<String> getTag() {
            return tag;
        }

        public List<String> getImg() {
            return img;
        }

        public List<String> getSupplyImg() {
            return supplyImg;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public int getContactNum() {
            return contactNum;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public ShareBean getShare() {
            return share;
        }

        /**
         * Must be Serializable because DataBean serializes its share field along with itself.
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
