package com.dorrivik.mchat.bean.httpbean;

import java.util.List;

/**
 * One page of incoming friend requests.
 */
public class NewFriendList {
    private List<NewFriend> dataList;

    public List<NewFriend> getDataList() {
        return dataList;
    }

    /**
     * A request from startUid for a card of friendType ("1101" nickname, "1102" real name).
     * requestStatus 1101 means still pending; requestStatusStr is the server's label for the
     * other states. selFlag is the row's local selection state.
     */
    public static class NewFriend {
        private String objId;
        private String startUid;
        private String startName;
        private String startHeadImg;
        private String msg;
        private String friendType;
        private int requestStatus;
        private String requestStatusStr;
        private String imageFront;
        private String imageBack;
        private int selFlag;

        public String getObjId() {
            return objId;
        }

        public String getStartUid() {
            return startUid;
        }

        public String getStartName() {
            return startName;
        }

        public String getStartHeadImg() {
            return startHeadImg;
        }

        public String getMsg() {
            return msg;
        }

        public String getFriendType() {
            return friendType;
        }

        public int getRequestStatus() {
            return requestStatus;
        }

        public String getRequestStatusStr() {
            return requestStatusStr;
        }

        public String getImageFront() {
            return imageFront;
        }

        public String getImageBack() {
            return imageBack;
        }

        public int getSelFlag() {
            return selFlag;
        }

        public void setSelFlag(int selFlag) {
            this.selFlag = selFlag;
        }
    }
}
