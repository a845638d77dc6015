/*
 * Holds the values of a single conversation entry, each passed through a setter and getter without
 * checks. Its fields match ChatListBean.ListEntity in name and type, apart from chatType, which
 * this class does not have. Nothing in this class copies to or from that row type, so moving data
 * between the two means copying each field one at a time.
 */
package com.dorrivik.mchat.new_ui.been;

public class CreateIm {

    /**
     * String fields read as null and the int fields (msgType, unread, conversationType, topping)
     * read as 0 until their setters run.
     */
    private String image;
    private String toUid;
    private int msgType;
    private String chatId;
    private String sendName;
    /**
     * Stored as given, with no lower bound, so a negative count passed to setUnread is kept.
     */
    private int unread;
    private String msgId;
    private String sendHeadImg;
    private String sendUid;
    private String title;
    private int conversationType;
    private String msgTitle;
    /**
     * msgTime is a String here, not the long that ConversationBean.ListEntity uses.
     */
    private String msgTime;
    private String msgText;
    /**
     * An int that setTopping stores without checking its range.
     */
    private int topping;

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

    public int getTopping() {
        return topping;
    }
}
