/*
 * Describes one red packet record: the sender (uid, name, avatar), the receiver (recUid, recName,
 * recImg), how it was sent, its state, creation and claim times, and its amounts as both money and
 * coin. All fields use pass-through accessors with no validation. The numeric codes in the field
 * notes are kept only by whoever supplies the data.
 */
package com.dorrivik.mchat.been_;

public class GetPackage {


    /**
     * createTime : 创建时间
     * id : 红包ID
     * img : uid头像url
     * name : uid昵称
     * recImg : 接收人头像
     * recName : 接收人昵称
     * recUid : 接收人UID
     * sendType : 发送类型  1 发送到群聊 2 发送好友 3 发送到公共
     * state : 状态  1 待发送 2 发送给详细用户 3 结算  4未退还
     * uid : 发人人UID
     * updateTime : 领取时间
     */

    private String createTime;
    private String id;
    private String img;
    private String name;
    private String recImg;
    private String recName;
    private String recUid;
    /**
     * Both codes default to 0 when never set, which is outside the listed values for sendType and
     * state; the setters accept any int.
     */
    private int sendType;
    private int state;
    private String uid;
    private String updateTime;
    /**
     * Money is a double and coin an int, so only money may carry fractions. The two are never
     * converted into each other here.
     */
    private double money;//红币
    private int coin;


    public void setImg(String img) {
        this.img = img;
    }

    public void setRecUid(String recUid) {
        this.recUid = recUid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRecImg(String recImg) {
        this.recImg = recImg;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getImg() {
        return img;
    }

    public String getRecUid() {
        return recUid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getRecName() {
        return recName;
    }

    public String getUid() {
        return uid;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRecImg() {
        return recImg;
    }

    public int getSendType() {
        return sendType;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getCoin() {
        return coin;
    }
}
