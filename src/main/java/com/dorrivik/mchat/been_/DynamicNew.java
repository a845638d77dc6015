/*
 * Holds a feed of posts; each ListBean has an author, text, an image, a timestamp, like state and
 * a nested comment list. Only likeNum and isliked have setters, so a like can be shown on the item
 * in place without fetching the post again.
 */
package com.dorrivik.mchat.been_;

import java.util.List;

public class DynamicNew {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String uid;
        private String name;
        private String img;
        private String content;
        private String image;
        /**
         * createTime is kept as the raw string that was sent.
         */
        private String createTime;
        private int likeNum;
        /**
         * isliked is an int flag, not a boolean; its values come from the source unchanged.
         */
        private int isliked;
        private List<CommentListBean> commentList;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getLikeNum() {
            return likeNum;
        }

        /**
         * Setting likeNum does not touch isliked; callers update both together to keep the row
         * consistent.
         */
        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getIsliked() {
            return isliked;
        }

        public void setIsliked(int isliked) {
            this.isliked = isliked;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        /**
         * Each comment names coName and reName, with reUid for the latter; content is the comment
         * text.
         */
        public static class CommentListBean {

            private String coName;
            private String reName;
            private String reUid;
            private String content;

            public String getCoName() {
                return coName;
            }

            public String getReName() {
                return reName;
            }

            public String getReUid() {
                return reUid;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
