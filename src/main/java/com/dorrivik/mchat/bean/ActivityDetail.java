/*
 * Holds one activity as read: header text and times, status and counts, images and videos, three
 * item lists (plain, vote and praise) and a share block. Nothing here has a setter, so code can
 * only read these values. Any list that was never filled comes back null, not empty, so check
 * before iterating.
 */
package com.dorrivik.mchat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable itself. Of its nested types only Video is, so only Video objects can go into a
 * Bundle as Serializable.
 */
public class ActivityDetail {
    private int objId;
    private String title;
    private String content;
    private String publisher;
    private String startTimeStr;
    private String endTimeStr;
    private int status;
    private boolean isOpen;
    /**
     * selectNum and selectedNum are separate ints. The class keeps no relation between them, so
     * compare them yourself where needed.
     */
    private int selectNum;
    private int selectedNum;
    private List<String> img;
    /**
     * Uses ItemsBean.Video, so the activity's own videos and each item's videos share one type and
     * can be handled by the same code.
     */
    private List<ItemsBean.Video> video;
    private List<ItemsBean> items;
    private List<VoteItemsBean> voteItems;
    private List<PraiseItemsBean> praiseItems;
    private ShareBean share;

    public int getObjId() {
        return objId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public int getStatus() {
        return status;
    }

    public boolean isIsOpen() {
        return isOpen;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    public List<String> getImg() {
        return img;
    }

    public List<ItemsBean.Video> getVideo() {
        return video;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public List<VoteItemsBean> getVoteItems() {
        return voteItems;
    }

    public List<PraiseItemsBean> getPraiseItems() {
        return praiseItems;
    }

    public ShareBean getShare() {
        return share;
    }

    /**
     * One entry of items. It carries its owning activityId, a single img as well as an imgs list,
     * its vote and praise counts, and two flags whose getters are isIsVote and isIsPraise.
     */
    public static class ItemsBean {
        private int objId;
        private int activityId;
        private String title;
        private String img;
        private String introduce;
        private List<String> imgs;
        private List<Video> videos;
        private int voteNum;
        private int praiseNum;
        private boolean isVote;
        private boolean isPraise;

        public int getObjId() {
            return objId;
        }

        public int getActivityId() {
            return activityId;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getIntroduce() {
            return introduce;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public List<Video> getVideos() {
            return videos;
        }

        public int getVoteNum() {
            return voteNum;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public boolean isIsVote() {
            return isVote;
        }

        public boolean isIsPraise() {
            return isPraise;
        }

        /**
         * The only Serializable type in this file, so a video can be passed on alone even though
         * the beans around it cannot.
         */
        public static class Video implements Serializable {
            private String img;
            private String url;

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * Vote results per entry. It has the same shape as PraiseItemsBean, with voteNum in place of
     * praiseNum.
     */
    public static class VoteItemsBean {
        private String title;
        private String img;
        private int voteNum;
        /**
         * A double kept as given. The class does no scaling or rounding, so any display format is
         * up to the caller.
         */
        private double rate;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public int getVoteNum() {
            return voteNum;
        }

        public double getRate() {
            return rate;
        }
    }

    /**
     * Praise results per entry. It mirrors VoteItemsBean field for field apart from praiseNum.
     */
    public static class PraiseItemsBean {
        private String title;
        private String img;
        private int praiseNum;
        private double rate;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public double getRate() {
            return rate;
        }
    }

    /**
     * A separate type from InformationList.DataBean.ShareBean, though both hold the same four
     * fields. This one is not Serializable.
     */
    public static class ShareBean {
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
