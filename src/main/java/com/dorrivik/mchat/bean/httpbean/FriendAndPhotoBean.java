/*
 * Wraps a list of posts, where each post nests its likes, reduced to the liker's name, and its
 * comments. All three nested classes are static and read-only, and the outer class exposes only
 * the post list.
 */
package com.dorrivik.mchat.bean.httpbean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of friend-circle posts or album photos. Like and unlike return a single updated post.
 */
public class FriendAndPhotoBean {
    /**
     * Here dataList names both the nested type and the field. Java keeps type names and variable
     * names apart, so the declaration is legal, and the same holds for likeList and commentList
     * inside a post.
     */
    private List<dataList> dataList;

    public List<dataList> getDataList() {
        return dataList;
    }

    /**
     * One post: author (userUid, friendName, friendHeadImg, friendSex 1 male, friendType card
     * type), text, images, likes and comments.
     */
    public static class dataList {
        private int objId;
        private String userUid;
        private String friendName;
        private String friendHeadImg;
        private int friendSex;
        private int friendType;
        private String pubTime;
        private String content;
        /**
         * Declared as ArrayList rather than List, so getImg hands callers the concrete type.
         */
        private ArrayList<String> img;
        /**
         * liked and likeList are stored separately, and nothing here derives one from the other.
         */
        private boolean liked;
        /**
         * Both lists may be null when unset, so check them before iterating or reading their size.
         */
        private List<likeList> likeList;
        private List<commentList> commentList;

        public int getObjId() {
            return objId;
        }

        public String getUserUid() {
            return userUid;
        }

        public String getFriendName() {
            return friendName;
        }

        public String getFriendHeadImg() {
            return friendHeadImg;
        }

        public int getFriendSex() {
            return friendSex;
        }

        public int getFriendType() {
            return friendType;
        }

        public String getPubTime() {
            return pubTime;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<String> getImg() {
            return img;
        }

        public boolean isLiked() {
            return liked;
        }

        public List<likeList> getLikeList() {
            return likeList;
        }

        public List<commentList> getCommentList() {
            return commentList;
        }
    }

    public static class likeList {
        private String friendName;

        public String getFriendName() {
            return friendName;
        }
    }

    /**
     * A comment on post circleId by userUid (userName), optionally replying to replyName.
     */
    public static class commentList {
        private int objId;
        private int circleId;
        private String userUid;
        private String userName;
        private String replyName;
        /**
         * A comment's text is in disContent, not in content as it is on a post.
         */
        private String disContent;

        public int getObjId() {
            return objId;
        }

        public int getCircleId() {
            return circleId;
        }

        public String getUserUid() {
            return userUid;
        }

        public String getUserName() {
            return userName;
        }

        public String getReplyName() {
            return replyName;
        }

        public String getDisContent() {
            return disContent;
        }
    }
}
