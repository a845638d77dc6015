/*
 * List wrapper of dated text entries, each a creation date string plus content.
 */
package com.dorrivik.mchat.bean;

import java.util.List;

public class QiYeRewardList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The date is kept as text, and no parsing happens here.
         */
        private String createDate;
        private String content;

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }
    }
}
