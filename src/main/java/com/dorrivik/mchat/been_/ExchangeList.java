/*
 * Holds one exchange listing: id, name, image, rate, seller uid and creation time, plus buyer uid,
 * buy time, state, fee and two amounts named yjl and mjl. It implements Serializable, and every
 * field is a String, int or double. The accessors only store and return values.
 */
package com.dorrivik.mchat.been_;

import java.io.Serializable;

public class ExchangeList implements Serializable {


    /**
     * createTime : 创建时间 ，
     * id : lId ID
     * img : 图片
     * name : 手机名称
     * rate : 手机比例 ,
     * uid : 卖家UID
     */

    private String createTime;
    private String id;
    private String img;
    private String name;
    private double rate;
    private String uid;


    /**
     * Buyer fields stay null until set, so a listing that was never bought reads null for buyUid
     * and buyTime.
     */
    private String buyTime;
    private String buyUid;
    /**
     * No state codes are defined here; an unset state reads 0.
     */
    private int state;
    private double fee;


    /**
     * Both are doubles that default to 0.0, and no unit or rounding is applied here.
     */
    private double yjl;
    private double mjl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }


    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public void setBuyUid(String buyUid) {
        this.buyUid = buyUid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUid() {
        return uid;
    }

    public String getImg() {
        return img;
    }

    public double getRate() {
        return rate;
    }


    public String getCreateTime() {
        return createTime;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getBuyUid() {
        return buyUid;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getYjl() {
        return yjl;
    }

    public void setYjl(double yjl) {
        this.yjl = yjl;
    }

    public double getMjl() {
        return mjl;
    }

    public void setMjl(double mjl) {
        this.mjl = mjl;
    }
}
