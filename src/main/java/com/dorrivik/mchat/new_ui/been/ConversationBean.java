/*
 * Carries one page of conversations: the same paging counters and flags as ChatListBean, plus a
 * list of ListEntity rows, each holding a MsgContentEntity and a SendUserInfoEntity. Values go in
 * only through setters and come out only through getters. Nothing checks that the paging values
 * agree with one another, or that a row's own msgType and msgContentExtra match the copies inside
 * its MsgContentEntity. The row class is static and can be built alone, while its two nested
 * classes are inner classes that need an existing row to construct.
 */
package com.dorrivik.mchat.new_ui.been;

import java.util.List;

public class ConversationBean {

    /**
     * Until set, the int fields read as 0 and the booleans as false.
     */
    private int startRow;
    private int lastPage;
    private int prePage;
    private boolean hasNextPage;
    private int nextPage;
    private int pageSize;
    private int endRow;
    private int pageNum;
    private int navigatePages;
    private int total;
    private int navigateFirstPage;
    private int pages;
    private int size;
    private int firstPage;
    /**
     * Because the field names keep their "is" prefix, the accessors are setIsLastPage/isIsLastPage
     * and setIsFirstPage/isIsFirstPage. These are separate from the int fields lastPage and
     * firstPage.
     */
    private boolean isLastPage;
    private boolean isFirstPage;
    private boolean hasPreviousPage;
    private int navigateLastPage;
    private List<Integer> navigatepageNums;
    /**
     * Null, not empty, until setList is called, so iterating getList() needs a null check first.
     */
    private List<ListEntity> list;

    /**
     * Takes an Integer but assigns it to an int field, so the argument is auto-unboxed. Passing
     * null throws NullPointerException here, while every other setter in this class takes a
     * primitive or a reference and stores it directly.
     */
    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public void setNavigatepageNums(List<Integer> navigatepageNums) {
        this.navigatepageNums = navigatepageNums;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setNavigatePages(int navigatePages) {
        this.navigatePages = navigatePages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setNavigateFirstPage(int navigateFirstPage) {
        this.navigateFirstPage = navigateFirstPage;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public void setNavigateLastPage(int navigateLastPage) {
        this.navigateLastPage = navigateLastPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public int getStartRow() {
        return startRow;
    }

    public List<Integer> getNavigatepageNums() {
        return navigatepageNums;
    }

    public int getLastPage() {
        return lastPage;
    }

    public int getPrePage() {
        return prePage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getEndRow() {
        return endRow;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<ListEntity> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getNavigatePages() {
        return navigatePages;
    }

    public int getTotal() {
        return total;
    }

    public int getNavigateFirstPage() {
        return navigateFirstPage;
    }

    public int getPages() {
        return pages;
    }

    public int getSize() {
        return size;
    }

    public int getFirstPage() {
        return firstPage;
    }

    /**
     * Reads the boolean field isLastPage; getLastPage returns the separate int.
     */
    public boolean isIsLastPage() {
        return isLastPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    public int getNavigateLastPage() {
        return navigateLastPage;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    /**
     * One conversation row. As a static nested class it needs no ConversationBean instance and can
     * be created with new ConversationBean.ListEntity().
     */
    public static class ListEntity {
        private String conversationTitle;
        private int msgDirection;
        /**
         * msgContentExtra and msgType exist both here and inside MsgContentEntity as separate
         * fields, so setting one copy leaves the other unchanged.
         */
        private String msgContentExtra;
        private int conversationType;
        private int msgType;
        /**
         * msgContent and sendUserInfo stay null until their setters run, so reading values through
         * getMsgContent() or getSendUserInfo() needs a null check.
         */
        private MsgContentEntity msgContent;
        private String chatId;
        private String conversationImage;
        private SendUserInfoEntity sendUserInfo;
        /**
         * msgTime is a long here, but ChatListBean.ListEntity and CreateIm keep msgTime as a
         * String, so moving a value between them needs an explicit conversion.
         */
        private long msgTime;
        private String msgId;

        public void setConversationType(int conversationType) {
            this.conversationType = conversationType;
        }

        public void setMsgDirection(int msgDirection) {
            this.msgDirection = msgDirection;
        }

        public void setMsgContentExtra(String msgContentExtra) {
            this.msgContentExtra = msgContentExtra;
        }

        public void setConversationTitle(String conversationTitle) {
            this.conversationTitle = conversationTitle;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        /**
         * Accepts any MsgContentEntity, including one created through a different row. Its hidden
         * enclosing reference is not compared with this row.
         */
        public void setMsgContent(MsgContentEntity msgContent) {
            this.msgContent = msgContent;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        /**
         * Like setMsgContent, this accepts an instance whose enclosing row may be another
         * ListEntity; no check links the two.
         */
        public void setSendUserInfo(SendUserInfoEntity sendUserInfo) {
            this.sendUserInfo = sendUserInfo;
        }

        public void setConversationImage(String conversationImage) {
            this.conversationImage = conversationImage;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setMsgTime(long msgTime) {
            this.msgTime = msgTime;
        }

        public int getConversationType() {
            return conversationType;
        }

        public int getMsgDirection() {
            return msgDirection;
        }

        public String getMsgContentExtra() {
            return msgContentExtra;
        }

        public String getConversationTitle() {
            return conversationTitle;
        }

        public int getMsgType() {
            return msgType;
        }

        public MsgContentEntity getMsgContent() {
            return msgContent;
        }

        public String getChatId() {
            return chatId;
        }

        public SendUserInfoEntity getSendUserInfo() {
            return sendUserInfo;
        }

        public String getConversationImage() {
            return conversationImage;
        }

        public String getMsgId() {
            return msgId;
        }

        public long getMsgTime() {
            return msgTime;
        }

        /**
         * A non-static inner class, so each instance holds a reference to the ListEntity it was
         * created through and must be built as row.new MsgContentEntity().
         */
        public class MsgContentEntity {

            private String msgContentExtra;
            private int msgType;
            /**
             * An int that reads as 0 until set; setMsgContentDuration stores any value, including
             * negatives, without a check.
             */
            private int msgContentDuration;
            private String msgTitle;
            private String msgContentUrl;
            private String msgText;
            private String msgImage;

            public void setMsgContentExtra(String msgContentExtra) {
                this.msgContentExtra = msgContentExtra;
            }

            public void setMsgType(int msgType) {
                this.msgType = msgType;
            }

            public void setMsgContentDuration(int msgContentDuration) {
                this.msgContentDuration = msgContentDuration;
            }

            public void setMsgTitle(String msgTitle) {
                this.msgTitle = msgTitle;
            }

            public void setMsgContentUrl(String msgContentUrl) {
                this.msgContentUrl = msgContentUrl;
            }

            public void setMsgText(String msgText) {
                this.msgText = msgText;
            }

            public void setMsgImage(String msgImage) {
                this.msgImage = msgImage;
            }

            public String getMsgContentExtra() {
                return msgContentExtra;
            }

            public int getMsgType() {
                return msgType;
            }

            public int getMsgContentDuration() {
                return msgContentDuration;
            }

            public String getMsgTitle() {
                return msgTitle;
            }

            public String getMsgContentUrl() {
                return msgContentUrl;
            }

            public String getMsgText() {
                return msgText;
            }

            public String getMsgImage() {
                return msgImage;
            }
        }

        /**
         * Also a non-static inner class, built as row.new SendUserInfoEntity(); its three strings
         * are null until set.
         */
        public class SendUserInfoEntity {

            private String uid;
            private String image;
            private String name;

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUid() {
                return uid;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }
        }
    }
}
