/*
 * List wrapper of entries that pair a type id with a user's id, nickname and head image.
 */
package com.dorrivik.mchat.bean;

import java.util.List;

public class SpecialList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * typeId and userId are ints, so an entry without them reads as 0.
         */
        private int typeId;
        private int userId;
        private String userNickname;
        private String userHeadImg;

        public int getTypeId() {
            return typeId;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }
    }
}
