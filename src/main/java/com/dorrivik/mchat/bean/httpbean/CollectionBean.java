/*
 * Plain data holder for a list of collected items. Each item is a dataList object holding content
 * text, time strings, a friend's details, and a user's nickname and real-name details. The outer
 * list is stored and returned by reference. Each item's accessors read or write their fields
 * directly, so unset values are null or 0.
 */
package com.dorrivik.mchat.bean.httpbean;

import java.util.List;

public class CollectionBean {
    /**
     * The element type is the inner class dataList, not a java.util.List; the same name serves as
     * field, type and getter suffix, so write CollectionBean.dataList wherever it could be
     * confused.
     */
    private List<dataList> dataList;

    public List<CollectionBean.dataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<CollectionBean.dataList> dataList) {
        this.dataList = dataList;
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to an enclosing
     * CollectionBean, and creating one directly in code needs an outer instance, as in outer.new
     * dataList().
     */
    public class dataList {
        /**
         * Both times are held as raw strings; no parsing or format is enforced here.
         */
        private String colTime;
        private String content;
        private String createTime;
        private String friendHeadImg;
        private String friendName;
        /**
         * The ids and the type are strings here, while objId is an int.
         */
        private String friendType;
        private String friendUid;
        private String nickName;
        private String nickNameHeadImg;
        private int objId;
        private String realName;
        private String realNameHeadImg;
        private String userUid;

        public String getUserUid() {
            return userUid;
        }

        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFriendUid() {
            return friendUid;
        }

        public void setFriendUid(String friendUid) {
            this.friendUid = friendUid;
        }

        public String getFriendHeadImg() {
            return friendHeadImg;
        }

        public void setFriendHeadImg(String friendHeadImg) {
            this.friendHeadImg = friendHeadImg;
        }

        public String getFriendName() {
            return friendName;
        }

        public void setFriendName(String friendName) {
            this.friendName = friendName;
        }

        public String getColTime() {
            return colTime;
        }

        public void setColTime(String colTime) {
            this.colTime = colTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFriendType() {
            return friendType;
        }

        public void setFriendType(String friendType) {
            this.friendType = friendType;
        }

        public String getRealNameHeadImg() {
            return realNameHeadImg;
        }

        public void setRealNameHeadImg(String realNameHeadImg) {
            this.realNameHeadImg = realNameHeadImg;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getNickNameHeadImg() {
            return nickNameHeadImg;
        }

        public void setNickNameHeadImg(String nickNameHeadImg) {
            this.nickNameHeadImg = nickNameHeadImg;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getObjId() {
            return objId;
        }

        public void setObjId(int objId) {
            this.objId = objId;
        }
    }
}
