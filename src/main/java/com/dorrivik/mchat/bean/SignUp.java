/*
 * List wrapper of sign-up entries. Each entry holds an id, name, image, count, end time, signUp
 * flag, two page links and share data. Only the nested DataBean and ShareBean are Serializable.
 */
package com.dorrivik.mchat.bean;

import java.io.Serializable;
import java.util.List;

public class SignUp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializing a DataBean also writes its share field. ShareBean must therefore stay
     * Serializable, or writing a non-null share throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private int objId;
        private String name;
        private String img;
        private int num;
        /**
         * The end time is text, and this class does no parsing or comparison on it.
         */
        private String endTime;
        private boolean signUp;
        private String introductionVisitUrl;
        private String protocolVisitUrl;
        private ShareBean share;

        public int getObjId() {
            return objId;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getNum() {
            return num;
        }

        public String getEndTime() {
            return endTime;
        }

        public boolean isSignUp() {
            return signUp;
        }

        public String getIntroductionVisitUrl() {
            return introductionVisitUrl;
        }

        public String getProtocolVisitUrl() {
            return protocolVisitUrl;
        }

        public ShareBean getShare() {
            return share;
        }

        /**
         * Has the same fields as SupplyDemandList.DataBean.ShareBean but is a separate type, so a
         * value of one cannot be assigned to the other.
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
