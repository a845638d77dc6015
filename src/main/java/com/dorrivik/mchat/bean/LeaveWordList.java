/*
 * Wraps a list of message entries, each with the poster's head image, nick name, content and a
 * creation time that is already held as text.
 */
package com.dorrivik.mchat.bean;

import java.util.List;

public class LeaveWordList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userHeadImg;
        private String userNickName;
        private String content;
        /**
         * Kept as a string, so no date parsing or formatting happens here.
         */
        private String createTimeStr;

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }
    }
}
