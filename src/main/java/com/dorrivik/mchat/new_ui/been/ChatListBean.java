/*
 * Carries one page of a paged result: paging counters and flags that place the page within the
 * whole set, plus the list of ListEntity rows on that page. Every field is written only by its
 * setter and read only by its getter. Nothing here derives one paging value from another, so
 * pages, total, size and the hasNextPage or isLastPage flags agree only if whoever fills the
 * object sets them consistently. Rows are instances of the inner class ListEntity, which can only
 * be built through an existing ChatListBean instance.
 */
package com.dorrivik.mchat.new_ui.been;

import java.util.List;

public class ChatListBean {

    /**
     * Until their setters run, every int field here reads as 0 and every boolean as false, so an
     * unfilled object looks the same as one filled with zeros and falses.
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
     * These two booleans keep "is" in their field names, so their accessors are
     * setIsLastPage/isIsLastPage and setIsFirstPage/isIsFirstPage. Under JavaBeans naming their
     * property names are isLastPage and isFirstPage, separate from lastPage and firstPage, which
     * already name int fields.
     */
    private boolean isLastPage;
    private boolean isFirstPage;
    private boolean hasPreviousPage;
    private int navigateLastPage;
    /**
     * Holds the caller's list object itself and is null, not empty, until setNavigatepageNums is
     * called.
     */
    private List<Integer> navigatepageNums;
    /**
     * Rows of this page; null rather than an empty list until setList runs, so code that iterates
     * getList() must check for null first.
     */
    private List<ListEntity> list;

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    /**
     * Keeps the passed reference without copying, so later changes the caller makes to that list
     * show through getNavigatepageNums.
     */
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
     * Stores the given reference as is; passing null makes getList return null.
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

    /**
     * Returns the stored list itself, so edits made through the result change this bean's
     * contents.
     */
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
     * Returns the stored list itself, not a copy, so adding or removing rows through it alters
     * this bean.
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
     * Reads the boolean field isLastPage; the int field lastPage has its own getter, getLastPage.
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

    /**
     * Reads the boolean field isFirstPage, which is separate from the int returned by
     * getFirstPage.
     */
    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    /**
     * One conversation row of the page. As a non-static inner class, each instance holds a hidden
     * reference to the ChatListBean that created it, so it must be built as outer.new
     * ListEntity(); a plain new ListEntity() outside an instance of the outer class does not
     * compile.
     */
    public class ListEntity {

        /**
         * chatType is the only field here that CreateIm lacks; the other fifteen match CreateIm by
         * name and type.
         */
        private String chatType;
        private String image;
        /**
         * topping, msgType, unread and conversationType are ints that read as 0 until set, and no
         * setter checks their range.
         */
        private int topping;
        private String toUid;
        private int msgType;
        private String chatId;
        private String sendName;
        private int unread;
        private String msgId;
        private String sendHeadImg;
        private String sendUid;
        private String title;
        private int conversationType;
        private String msgTitle;
        /**
         * msgTime is a String here, whereas ConversationBean.ListEntity keeps msgTime as a long.
         */
        private String msgTime;
        private String msgText;

        public String getChatType() {
            return chatType;
        }

        public void setChatType(String chatType) {
            this.chatType = chatType;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setSendHeadImg(String sendHeadImg) {
            this.sendHeadImg = sendHeadImg;
        }

        public void setSendUid(String sendUid) {
            this.sendUid = sendUid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setConversationType(int conversationType) {
            this.conversationType = conversationType;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public void setMsgTime(String msgTime) {
            this.msgTime = msgTime;
        }

        public void setMsgText(String msgText) {
            this.msgText = msgText;
        }

        public int getTopping() {
            return topping;
        }

        public void setTopping(int topping) {
            this.topping = topping;
        }

        public String getImage() {
            return image;
        }

        public String getToUid() {
            return toUid;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getChatId() {
            return chatId;
        }

        public String getSendName() {
            return sendName;
        }

        public int getUnread() {
            return unread;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getSendHeadImg() {
            return sendHeadImg;
        }

        public String getSendUid() {
            return sendUid;
        }

        public String getTitle() {
            return title;
        }

        public int getConversationType() {
            return conversationType;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgTime() {
            return msgTime;
        }

        public String getMsgText() {
            return msgText;
        }
    }
}
